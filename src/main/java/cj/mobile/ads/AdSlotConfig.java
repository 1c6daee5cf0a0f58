package cj.mobile.ads;

import org.json.JSONObject;

/** The ad server's settings for the slots of each ad type: "native", "reward", "interstitial" each hold an AdConfig object. */
public class AdSlotConfig {
    public final PlacementConfig nativeConfig;
    public final PlacementConfig rewardConfig;
    public final PlacementConfig interstitialConfig;

    public AdSlotConfig(JSONObject json) {
        this.nativeConfig = new PlacementConfig(json != null ? json.optJSONObject("native") : null);
        this.rewardConfig = new PlacementConfig(json != null ? json.optJSONObject("reward") : null);
        this.interstitialConfig = new PlacementConfig(json != null ? json.optJSONObject("interstitial") : null);
    }

    public PlacementConfig getNative() {
        return nativeConfig;
    }
}
