package cj.mobile.ads;

import android.view.View;

public abstract class ViewHelper {
    /** Lets go of the view's pressed state before its action takes the user elsewhere. */
    public static void release(View view) {
        view.setPressed(false);
    }
}
