/*
 * Loads one video content placement and passes it to the matching platform adapter.
 * loadVideoContent posts the app key and advert id to ApiEndpoints.adUrl; a response, or on
 * network failure the copy stored under "ad" plus the advert id, goes to parseResponse. That
 * method sets errorCode and errorMessage and sends message 1 (error) or 2 (dispatch) to handler,
 * which calls the listener or dispatchAds. dispatchAds hands the first usable "ks" entry to
 * KsAdapter, which drives the listener from then on. State passes between the HTTP callback and
 * handler through instance fields, so a second load on the same instance overwrites them.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cj.mobile.ad.KsAdapter;
import cj.mobile.util.AdLogger;
import cj.mobile.util.AdReporter;
import cj.mobile.util.ApiEndpoints;
import cj.mobile.util.HttpCallback;
import cj.mobile.util.PrefsHelper;
import cj.mobile.util.SdkConfig;
import cj.mobile.listener.CJVideoContentListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJVideoContent {
    public Activity activity;
    public String advertId;
    public CJVideoContentListener listener;
    public JSONArray adList;
    public String errorCode;
    public String errorMessage;
    public String requestId = "default";
    public KsAdapter ksAdapter;
    /**
     * A Handler created without a Looper binds to the Looper of the thread that builds this
     * object, so listener calls run on that thread, and it needs one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // errorCode and errorMessage are always set before message 1 is sent, so this
                // reads the values of the latest failure.
                case 1:
                    // 加载失败
                    listener.onError(errorCode, errorMessage);
                    break;
                case 2:
                    // 加载成功
                    dispatchAds(adList);
                    break;
            }
        }
    };

    /**
     * 加载视频内容
     */
    public void loadVideoContent(final Activity activity, final String advertId, CJVideoContentListener listener) {
        this.activity = activity;
        this.advertId = advertId;
        this.listener = listener;

        Map<String, Object> map = new HashMap<>();
        map.put("appKey", SdkConfig.appKey);
        map.put("advertId", advertId);
        AdReporter.post(activity, ApiEndpoints.adUrl, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                if (PrefsHelper.getString(activity, "ad" + advertId).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    handler.sendEmptyMessage(1);
                } else {
                    // A stored copy gets a fresh id from createRequestId instead of the rId saved
                    // inside it.
                    parseResponse(PrefsHelper.getString(activity, "ad" + advertId),
                            SdkConfig.createRequestId());
                }
            }

            @Override
            public void onSuccess(String body) {
                // The body is parsed first and stored whatever its code, so a later network
                // failure replays it.
                parseResponse(body, "");
                PrefsHelper.putString(activity, "ad" + advertId, body);
            }
        });
    }

    // 解析广告数据
    private void parseResponse(String response, String cacheRId) {
        try {
            AdLogger.debug("videoContent-http", response);
            JSONObject jo = new JSONObject(response);
            int code = jo.optInt("code");
            String message = jo.optString("message");
            if (code == 1) {
                adList = jo.optJSONArray("data"); // 平台列表
                // An empty cacheRId marks a fresh response, whose own rId is then used.
                if (cacheRId.equals("")) {
                    requestId = jo.optString("rId");
                } else {
                    requestId = cacheRId;
                }
                // A success code with a missing or empty list is reported as a configuration
                // problem naming the advert id.
                if (adList == null || adList.length() == 0) {
                    // 数据空
                    errorCode = "CJ-10003";
                    errorMessage = "联系开发人员检查配置,广告位id'" + advertId + "'";
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                // A server code of 5 becomes "CJ-5" with the server's message.
                errorCode = "CJ-" + code;
                errorMessage = message;
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // 解析错误
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            handler.sendEmptyMessage(1);
        }
    }

    // 广告填充
    private void dispatchAds(JSONArray data) {
        // A null list gives length 0 and goes straight to the no-fill path.
        int length = data == null ? 0 : data.length();
        for (int i = 0; i < length; i++) {
            // 平台
            JSONObject jo = data.optJSONObject(i);
            String plat = jo.optString("plat");
            String id = jo.optString("id");
            if (plat.indexOf("-") > 0) {
                plat = plat.substring(0, plat.indexOf("-"));
            }
            switch (plat) {
                case "ks":
                    // 快手广告调用
                    if (!TextUtils.isEmpty(id) && SdkConfig.ksInit) {
                        loadKsAd(id.trim());
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // 全部没有填充
        AdReporter.report(activity, advertId, 0, requestId, 0L);
        errorCode = "CJ-10004";
        errorMessage = "广告填充失败，请稍后尝试~";
        handler.sendEmptyMessage(1);
    }

    // 快手广告调用
    private void loadKsAd(String placementId) {
        // One adapter is created per instance and reused on later loads.
        if (ksAdapter == null) {
            ksAdapter = new KsAdapter();
        }
        ksAdapter.loadVideoContent(activity, placementId, listener);
    }
}
