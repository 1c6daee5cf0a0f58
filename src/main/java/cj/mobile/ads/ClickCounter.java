package cj.mobile.ads;

import android.view.View;

public abstract class ClickCounter {

    /**
     * Errors from the calculation are logged under TAG and never rethrown to the caller.
     */
    public static void calculateClickTimes(View view, AdSlot slot, ClickCallback callback, String TAG) {
        try {
            ClickAreaCalculator.calculate(view, slot,
                    new ClickResultHandler(callback));
        } catch (Throwable e) {
            Logger.error(TAG, "calculateClickTimes error: " + e.getMessage());
        }
    }

}
