package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

/**
 * Holder of the live plugin's stub activity types.
 */
public class StubActivity {

    /**
     * Activity that hosts a target activity of the live plugin and reports its window focus
     * changes to the live room service.
     */
    public static class SuperActivity extends Activity {
        /** The hosted activity; set by the live plugin when it hands this activity its target. */
        public Activity mTargetActivity;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            runOnUiThread(new WindowFocusReporter(this));
        }
    }
}
