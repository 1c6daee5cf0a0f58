/*
 * Holds one ad's display and behaviour settings read from a JSON object, keeping every value as a
 * string except the boolean enabled switch. The field initialisers give the same defaults the
 * constructor passes as optString fallbacks, so a missing key yields the same value either way.
 */
package cj.mobile.ads;

import java.io.Serializable;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class AdConfig implements Serializable {

    /**
     * Lookup keys for the constructor's optString calls, resolved once through StringDecoder when
     * the class loads; each flag key feeds the flag field of the same letter, apart from
     * KEY_FLAG_U.
     */
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_OPEN_MODE = StringDecoder.decode("");
    public static final String KEY_LINK = StringDecoder.decode("");
    public static final String KEY_PERCENT = StringDecoder.decode("");
    public static final String KEY_SUBTITLE = StringDecoder.decode("");
    public static final String KEY_ICON = StringDecoder.decode("");
    public static final String KEY_IMAGE = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_DELAY = StringDecoder.decode("");
    public static final String KEY_FLAG_K = StringDecoder.decode("");
    public static final String KEY_FLAG_L = StringDecoder.decode("");
    public static final String KEY_FLAG_M = StringDecoder.decode("");
    public static final String KEY_FLAG_O = StringDecoder.decode("");
    public static final String KEY_FLAG_P = StringDecoder.decode("");
    public static final String KEY_FLAG_Q = StringDecoder.decode("");
    public static final String KEY_FLAG_S = StringDecoder.decode("");
    public static final String KEY_FLAG_T = StringDecoder.decode("");
    public static final String KEY_FLAG_J = StringDecoder.decode("");
    public static final String KEY_FLAG_N = StringDecoder.decode("");
    public static final String KEY_FLAG_U = StringDecoder.decode("");
    public static final String KEY_FLAG_R = StringDecoder.decode("");
    public static final String KEY_ENABLED = StringDecoder.decode("");

    /**
     * These initialisers run before the constructor body, and the only constructor then assigns
     * every field again.
     */
    public String title = "";
    public String  openMode = "open";
    public String link = "";
    public String percent = "50";
    public String subtitle = "";
    public String icon = "";
    public String image = "1";
    public String count = "10";
    public String delay = "0";
    public String flagJ = "0";
    public String flagK = "0";
    public String flagL = "0";
    public String flagM = "1";
    public String flagN = "0";
    public String flagO = "0";
    public String flagP = "0";
    public String flagQ = "1";
    public String flagR = "0";
    public String flagS = "0";
    public String flagT = "1";
    public String rewardFlag = "1";

    public boolean enabled = false;

    /**
     * optString turns a numeric JSON value into its text, so a percent sent as the number 70 is
     * stored as "70"; a missing key falls back to the literal default given in each call.
     */
    public AdConfig(JSONObject json) {
        this.title = json.optString(KEY_TITLE, "");
        this.openMode = json.optString(KEY_OPEN_MODE,  "open");
        this.link = json.optString(KEY_LINK);
        this.percent = json.optString(KEY_PERCENT,  "50");
        this.subtitle = json.optString(KEY_SUBTITLE);
        this.icon = json.optString(KEY_ICON);
        this.image = json.optString(KEY_IMAGE,  "1");
        this.count = json.optString(KEY_COUNT,  "10");
        this.delay = json.optString(KEY_DELAY,  "0");
        this.flagJ = json.optString(KEY_FLAG_J,  "0");
        this.flagK = json.optString(KEY_FLAG_K,  "0");
        this.flagL = json.optString(KEY_FLAG_L,  "0");
        this.flagM = json.optString(KEY_FLAG_M,  "1");
        this.flagN = json.optString(KEY_FLAG_N,  "0");
        this.flagO = json.optString(KEY_FLAG_O,  "0");
        this.flagP = json.optString(KEY_FLAG_P,  "0");
        this.flagQ = json.optString(KEY_FLAG_Q,  "1");
        this.flagR = json.optString(KEY_FLAG_R,  "0");
        // Only the text "1" turns the switch on; any other value, or a missing key, whose fallback
        // is "0", leaves it off.
        enabled = StringsKt.equals("1", json.optString(KEY_ENABLED,  "0"), true);
        this.flagS = json.optString(KEY_FLAG_S,  "0");
        this.flagT = json.optString(KEY_FLAG_T,  "1");
        // rewardFlag is filled from KEY_FLAG_U, so the field and key names do not share a letter
        // here.
        this.rewardFlag = json.optString(KEY_FLAG_U, "1");
    }

    /**
     * Returns the percent text unparsed, so a caller that needs a number must parse it and deal
     * with a non-numeric value itself.
     */
    public final String getPercent() {
        return this.percent;
    }
}
