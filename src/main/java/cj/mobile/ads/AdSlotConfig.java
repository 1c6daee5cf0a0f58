package cj.mobile.ads;

import org.json.JSONObject;

/** The ad server's settings for the slots of each ad type: "native" holds an AdConfig object. */
public class AdSlotConfig {
    public final PlacementConfig nativeConfig;

    public AdSlotConfig(JSONObject json) {
        this.nativeConfig = new PlacementConfig(json != null ? json.optJSONObject("native") : null);
    }

    public PlacementConfig getNative() {
        return nativeConfig;
    }
}
