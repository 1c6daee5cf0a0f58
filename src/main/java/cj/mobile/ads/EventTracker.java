package cj.mobile.ads;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/** Sends an ad's events (e.g. "click") with their fields to the blk ad server's /event, in the background. */
public class EventTracker {
    public void track(AdData adData, String event, Map<String, String> fields) {
        Map<String, String> params = new HashMap<>(fields);
        params.put("event", event);
        params.put("codeId", adData.requestRecord.codeId);
        params.put("adId", String.valueOf(adData.response.adId));
        ThreadHelper.getExecutor().execute(() -> {
            try {
                CJADSdk.getInstance().requestServer("/event", params);
            } catch (HttpException | JSONException e) {
                Logger.error("event " + event, e);
            }
        });
    }
}
