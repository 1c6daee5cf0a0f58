package cj.mobile.ads;

/** Hands over a full-screen ad's session (WeakHolder: null once the ad is gone). */
public interface SessionSource {
    AdSession getRef();
}
