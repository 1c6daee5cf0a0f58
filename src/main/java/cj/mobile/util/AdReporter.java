/*
 * Each report is built by event() with the common fields and, where needed, by priced(). sendEvent
 * then adds the platform, code and slot, or the map is posted directly. Every report goes through
 * post with the shared LOG callback, so an answer or failure is only logged. The report methods
 * without a context parameter rely on the context kept by prepare.
 */
package cj.mobile.util;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cj.mobile.ads.HttpException;
import cj.mobile.ads.HttpResponse;

/**
 * Talks to the mediation backend. post sends a form to a URL on the executor and answers through
 * HttpCallback on that thread; the report methods send the events of the loads with the app key,
 * the device ids and the device facts; reportRewardVerify sends the signed reward notice.
 */
public class AdReporter {
    /**
     * event() falls back to this when the caller passes a null context.
     */
    private static Context context;

    /**
     * Keeps the application context for the reports that are made without one.
     */
    public static void prepare(Context ctx) {
        // Taking the application context keeps a short-lived Activity from being held by this
        // static field.
        context = ctx.getApplicationContext();
    }

    public static void post(Context ctx, final String url, final Map<String, Object> params, final HttpCallback callback) {
        // SdkConfig.executor must exist (SdkConfig.prepare) before any report is posted. The
        // callback runs on that worker thread.
        SdkConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = send(url, params);
                } catch (IOException e) {
                    callback.onFailure(e);
                    // The early return makes failure and success exclusive, so onSuccess never
                    // also runs after onFailure.
                    return;
                }
                callback.onSuccess(body);
            }
        });
    }

    /** A slot load that no platform filled. */
    public static void report(Context ctx, String advertId, int fill, String requestId, long price) {
        // Unlike the per-platform reports, this one carries no plat, codeId or slotId.
        Map<String, Object> map = event(ctx, "fill");
        map.put("advertId", advertId);
        map.put("fill", fill);
        map.put("rId", requestId);
        map.put("price", price);
        post(ctx, ApiEndpoints.reportUrl, map, LOG);
    }

    public static void reportRequest(String plat, String codeId, String slotId) {
        // Uses the context kept by prepare, because this method takes none.
        sendEvent(event(context, "request"), plat, codeId, slotId);
    }

    public static void reportError(String plat, String codeId, String slotId, String message) {
        Map<String, Object> map = event(context, "error");
        map.put("message", message);
        sendEvent(map, plat, codeId, slotId);
    }

    public static void reportLoadSuccess(String plat, int price, int discountRate, String codeId, String slotId, String requestId, String extra) {
        // Price and discount rate are sent as raw values. For example, 100 and 80 go out as
        // price=100&discountRate=80, not as a discounted figure.
        Map<String, Object> map = priced(event(context, "load"), price, discountRate);
        map.put("rId", requestId);
        // A null request id or extra is dropped from the form by send, not sent as the text
        // "null".
        map.put("extra", extra);
        sendEvent(map, plat, codeId, slotId);
    }

    public static void reportShow(Context ctx, String userId, String plat, String codeId, int price, int discountRate,
                                  String channelId, String slotId, String requestId, String adId, String extra) {
        Map<String, Object> map = priced(event(ctx, "show"), price, discountRate);
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("rId", requestId);
        map.put("adId", adId);
        map.put("extra", extra);
        sendEvent(map, plat, codeId, slotId);
    }

    public static void reportClick(Context ctx, String userId, String plat, String codeId, int price, int discountRate,
                                   String channelId, String slotId) {
        Map<String, Object> map = priced(event(ctx, "click"), price, discountRate);
        map.put("userId", userId);
        map.put("channelId", channelId);
        sendEvent(map, plat, codeId, slotId);
    }

    /**
     * The reward notice; cug is hash(userId + slotId + time + channelId + sign key), which the
     * backend checks.
     */
    public void reportRewardVerify(Context ctx, long time, String userId, String channelId, String channelTag, String slotId, String cug) {
        // Posted to rewardUrl rather than reportUrl, with slotId put here directly instead of
        // through sendEvent.
        Map<String, Object> map = event(ctx, "reward");
        map.put("time", time);
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("channelTag", channelTag);
        map.put("slotId", slotId);
        map.put("cug", cug);
        post(ctx, ApiEndpoints.rewardUrl, map, LOG);
    }

    /**
     * Shared by every report, so a failed report is only logged and never reaches the app.
     */
    private static final HttpCallback LOG = new HttpCallback() {
        @Override
        public void onFailure(IOException e) {
            AdLogger.log("report", "failed: " + e.getMessage());
        }

        @Override
        public void onSuccess(String body) {
            AdLogger.debug("report", body);
        }
    };

    private static Map<String, Object> event(Context ctx, String event) {
        // A fresh map for each report. deviceInfo is added last and would replace any earlier key
        // of the same name.
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("appKey", SdkConfig.appKey);
        // The caller's context is preferred. getDeviceId makes and stores an id on first use.
        map.put("deviceId", DeviceIdHelper.getDeviceId(ctx != null ? ctx : context));
        map.put("oaid", SdkConfig.oaid);
        // For example, 1080 and 2340 give "1080x2340". Before the sizes are set, both are 0 and
        // the value is "0x0".
        map.put("screen", SdkConfig.screenWidth + "x" + SdkConfig.screenHeight);
        map.putAll(SdkConfig.deviceInfo);
        return map;
    }

    private static Map<String, Object> priced(Map<String, Object> map, int price, int discountRate) {
        map.put("price", price);
        map.put("discountRate", discountRate);
        return map;
    }

    private static void sendEvent(Map<String, Object> map, String plat, String codeId, String slotId) {
        // Put last, so these overwrite any same-named key already in the map.
        map.put("plat", plat);
        map.put("codeId", codeId);
        map.put("slotId", slotId);
        post(context, ApiEndpoints.reportUrl, map, LOG);
    }

    private static String send(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // A null value is left out.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The "&" goes before every pair but the first, so skipped nulls leave no stray
            // separator. For example, {event=show, price=5} gives event=show&price=5, in HashMap
            // order, which is not fixed.
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, so a space becomes "+". Non-string values
            // go through String.valueOf, so the int 5 is sent as "5".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        try {
            // The form goes out as UTF-8 bytes with the form content type. text() turns the answer
            // body into the string handed to onSuccess.
            return HttpResponse.execute(url, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8)).text();
        } catch (HttpException e) {
            // Wrapping HttpException keeps post to one failure path, with the original exception
            // kept as the cause.
            throw new IOException(e.getMessage(), e);
        }
    }
}
