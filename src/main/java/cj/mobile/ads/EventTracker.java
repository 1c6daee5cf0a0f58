package cj.mobile.ads;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/** Sends an ad's events (e.g. "click") and notices with their fields to the blk ad server, in the background. */
public class EventTracker {
    public void track(AdData adData, String event, Map<String, String> fields) {
        Map<String, String> params = new HashMap<>(fields);
        params.put("event", event);
        send("/event", adData, params);
    }

    /** Sends the fields with the ad's codeId and adId to the server's path, in the background. */
    public static void send(String path, AdData adData, Map<String, String> fields) {
        fields.put("codeId", adData.requestRecord.codeId);
        fields.put("adId", String.valueOf(adData.response.adId));
        ThreadHelper.getExecutor().execute(() -> {
            try {
                CJADSdk.getInstance().requestServer(path, fields);
            } catch (HttpException | JSONException e) {
                Logger.error("not sent: " + path, e);
            }
        });
    }
}
