/*
 * Holds the promoted app's details exactly as passed in; each getter returns its field unchanged,
 * and nothing checks for null or empty strings.
 */
package cj.mobile.blk.api;

/** The app an ad promotes: name, developer, version and icon address. */
public class AdAppInfo {
    private final String appName;
    private final String authorName;
    private final String versionName;
    private final String appLogo;

    /**
     * The order is name, developer, version, then icon; all four are Strings, so a swapped pair
     * still compiles.
     */
    public AdAppInfo(String appName, String authorName, String versionName, String appLogo) {
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppLogo() {
        return appLogo;
    }
}
