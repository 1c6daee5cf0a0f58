package cj.mobile.ads;

import org.json.JSONObject;

/** The settings of one kind of placement, as an AdConfig (its defaults where the server sent none). */
public class PlacementConfig {
    public final AdConfig config;

    public PlacementConfig(JSONObject json) {
        this.config = new AdConfig(json != null ? json : new JSONObject());
    }

    public AdConfig getConfig() {
        return config;
    }
}
