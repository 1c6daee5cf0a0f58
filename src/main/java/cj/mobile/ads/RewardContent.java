package cj.mobile.ads;

/** The texts a reward view shows of its ad; the ad's title stands for the app's name when it promotes none. */
public class RewardContent {
    public final String title;
    public final String ctaText;
    public final String appName;
    public final String appVersion;
    public final String appDeveloper;
    public final String iconUrl;

    public RewardContent(AdData adData) {
        AdApp app = adData.response.ad_app;
        this.title = adData.markup.title;
        this.ctaText = adData.markup.ctaText;
        this.appName = app != null ? app.name : title;
        this.appVersion = app != null ? app.version : null;
        this.appDeveloper = app != null ? app.developer : null;
        this.iconUrl = app != null ? app.iconUrl : null;
    }
}
