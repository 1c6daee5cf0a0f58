package cj.mobile.listener;

import android.app.Fragment;

/**
 * Result of CJVideoContent.loadVideoContent, on the main thread.
 */
public interface CJVideoContentListener {
    /**
     * @param fragment the content page, for the app to add to its activity
     */
    void onLoad(Fragment fragment);

    void onError(String code, String message);
}
