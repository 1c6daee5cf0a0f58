package cj.mobile.ads;

import org.json.JSONObject;

/** The settings the ad server sends with its init answer. */
public class ConfigCenter {
    public static final ConfigCenter instance = new ConfigCenter();

    private volatile ServerConfig config = new ServerConfig(null);

    public ServerConfig getConfig() {
        return config;
    }

    /** Takes the data of the init answer (null keeps nothing). */
    public void update(JSONObject data) {
        config = new ServerConfig(data);
    }

    public static class ServerConfig {
        /** Report switches, e.g. "ipv6"; null when the server sent none. */
        public final JSONObject reportConfig;
        /** Settings of the slots of each ad type ("slotConfig"). */
        public final AdSlotConfig slotConfig;

        ServerConfig(JSONObject data) {
            this.reportConfig = data != null ? data.optJSONObject("reportConfig") : null;
            this.slotConfig = new AdSlotConfig(data != null ? data.optJSONObject("slotConfig") : null);
        }
    }
}
