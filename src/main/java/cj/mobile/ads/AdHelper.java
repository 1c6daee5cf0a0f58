package cj.mobile.ads;

/** Made once by AdSingleton.getHelper for that singleton. */
public class AdHelper {
    public final AdSingleton singleton;

    public AdHelper(AdSingleton singleton) {
        this.singleton = singleton;
    }
}
