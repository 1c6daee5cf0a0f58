package cj.mobile.blk.api;

import java.util.List;

/** Hears how a NativeAd's load ended, on the main thread. */
public interface NativeAdLoadListener {
    void onAdLoad(List<NativeAdData> list);

    void onAdError(AdError error);
}
