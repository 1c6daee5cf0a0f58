/*
 * Receives three float values, passes them to the slot's twist tracker and restarts a hide timer.
 */
package cj.mobile.ads;

import kotlin.jvm.functions.Function3;

public class ValueChangeHandler implements Function3<Float, Float, Float, Boolean> {
    public final InteractionView view;

    public ValueChangeHandler(InteractionView view) {
        this.view = view;
    }

    @Override
    public Boolean invoke(Float x, Float y, Float z) {
        // If any value is null or there is no slot, the update is skipped, but the method still
        // returns true.
        if (view.adSlot != null && x != null && y != null && z != null) {
            view.adSlot.getTwist().update(x, y, z);
            // Removing the task before posting it again means hideTask runs 400 ms after the last
            // update.
            view.removeCallbacks(view.hideTask);
            view.postDelayed(view.hideTask, 400L);
        }
        return true;
    }
}
