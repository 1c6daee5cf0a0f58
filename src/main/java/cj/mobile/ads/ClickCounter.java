package cj.mobile.ads;

import android.view.View;

public abstract class ClickCounter {

    /**
     * Errors from the calculation are logged under tag and never rethrown to the caller.
     */
    public static void calculateClickTimes(View view, AdSlot slot, ClickCallback callback, String tag) {
        try {
            ClickAreaCalculator.calculate(view, slot,
                    new ClickResultHandler(callback));
        } catch (Throwable e) {
            Logger.error(tag, "calculateClickTimes error: " + e.getMessage());
        }
    }

}
