package cj.mobile.ads;

import android.view.View;

/** A view that holds an ad: its views by id, and the ad's events reported by code. */
public interface ViewHost {
    <T extends View> T findViewById(int id);

    void onAction(String event);
}
