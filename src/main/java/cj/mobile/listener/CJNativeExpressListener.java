package cj.mobile.listener;

import android.view.View;

/**
 * Events of a native express ad; each hands over the ad's view.
 */
public interface CJNativeExpressListener {
    void onShow(View view);

    void onClick(View view);

    void onClose(View view);
}
