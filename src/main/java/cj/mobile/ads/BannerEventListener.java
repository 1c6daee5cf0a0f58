package cj.mobile.ads;

/** What a banner container reports its events to (its close control finds the controller here). */
public interface BannerEventListener {
}
