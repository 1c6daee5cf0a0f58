package cj.mobile.ads;

import android.view.ViewGroup;

import cj.mobile.blk.api.NativeAdData;

/** Puts an ad's views into the app's containers. */
public interface AdRenderer {
    void bindMediaView(ViewGroup container, NativeAdData.NativeAdMediaListener listener);

    /** Stops what the views play. */
    void release();
}
