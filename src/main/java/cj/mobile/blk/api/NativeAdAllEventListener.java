/*
 * Native ad exposure, click, close and render failure; onAdClose carries a View.
 */
package cj.mobile.blk.api;

import android.view.View;

public interface NativeAdAllEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdClose(View view);

    void onAdRenderFail(AdError error);
}
