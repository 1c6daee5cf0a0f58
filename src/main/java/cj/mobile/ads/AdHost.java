package cj.mobile.ads;

import android.view.View;

/** Hosts a full-screen ad: the ad and, while it is shown, its view (null otherwise). */
public class AdHost extends TimerOwner {
    public AdData adData;
    public View adView;
}
