package cj.mobile.ads;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cj.mobile.blk.api.CJADSdkConfig;
import cj.mobile.blk.api.InitCallback;
import crypto.SignUtils;

/**
 * The blk ad SDK. init keeps the context and config, switches the log and has the ad server check
 * the app id and secret; the InitCallback hears the outcome on the main thread.
 */
public class CJADSdk {
    public static final String VERSION_NAME = "1.0.0";
    /** System property with the ad server's host:port. */
    public static final String HOST_PROPERTY = "cj.mobile.blk.host";
    /** onFail codes of the SDK's own: the server could not be reached, or its answer was not understood. */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_ANSWER = -2;
    /** AdError codes of the SDK's own, beside the two above: no ad for the request, the server refused the app or its sign, the video failed. */
    public static final int ERROR_NO_FILL = -3;
    public static final int ERROR_REFUSED = -4;
    public static final int ERROR_MEDIA = -5;
    /** AdError code: an express ad's template could not be laid out. */
    public static final int ERROR_RENDER = -6;

    private static final CJADSdk INSTANCE = new CJADSdk();

    private volatile Context context;
    private volatile CJADSdkConfig sdkConfig;
    private volatile boolean personalRecommend = true;

    public static CJADSdk getInstance() {
        return INSTANCE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public void init(Context context, CJADSdkConfig config) {
        this.context = context.getApplicationContext();
        this.sdkConfig = config;
        Logger.enabled = config.showLog;
        ThreadHelper.getExecutor().execute(() -> checkApp(config));
    }

    private void checkApp(CJADSdkConfig config) {
        int code;
        String message;
        try {
            JSONObject answer = requestServer("/init", new HashMap<>());
            code = answer.optInt("code", ERROR_ANSWER);
            message = answer.optString("message");
            if (code == 0) {
                ConfigCenter.instance.update(answer.optJSONObject("data"));
            }
        } catch (HttpException e) {
            code = ERROR_NETWORK;
            message = e.getMessage();
        } catch (JSONException e) {
            code = ERROR_ANSWER;
            message = e.getMessage();
        }
        Logger.debug("init code " + code + " message " + message);
        InitCallback callback = config.initCallback;
        if (callback == null) return;
        int resultCode = code;
        String resultMessage = message;
        MainThread.postDelayed(() -> {
            if (resultCode == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(resultCode, resultMessage);
            }
        }, 0L);
    }

    /**
     * Posts the params with appId, timestamp and their sign (crypto.SignUtils.sign with the app
     * secret) as JSON to the ad server's path and gives back the JSON answer.
     */
    public JSONObject requestServer(String path, Map<String, String> params) throws HttpException, JSONException {
        CJADSdkConfig config = sdkConfig;
        params.put("appId", config.appId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        JSONObject body = new JSONObject(params);
        body.put("sign", SignUtils.sign(params, config.appSecret));
        HttpResponse response = HttpResponse.execute(getServerUrl(path), "application/json",
                body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(response.text());
    }

    /** The ad server's address for a path: the scheme follows useHttps, the host the setting. */
    public String getServerUrl(String path) {
        return (sdkConfig.useHttps ? "https://" : "http://") + System.getProperty(HOST_PROPERTY) + path;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    /** Sent with ad requests. */
    public boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public CJADSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public Context getContext() {
        return context;
    }
}
