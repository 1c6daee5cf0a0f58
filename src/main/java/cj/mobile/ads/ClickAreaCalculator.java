package cj.mobile.ads;

import android.view.View;

public abstract class ClickAreaCalculator {
    /** Whether the slot's last touch lies in the view's area on the screen, told to the handler. */
    public static void calculate(View view, AdSlot slot, ClickResultHandler handler) {
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        float x = slot.touchX - origin[0];
        float y = slot.touchY - origin[1];
        handler.onResult(x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight());
    }
}
