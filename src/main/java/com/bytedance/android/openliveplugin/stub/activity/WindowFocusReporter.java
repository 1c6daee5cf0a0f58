/*
 * Reports a window focus change to the live room service when run, passing the wrapped activity's
 * token and the target activity's canonical class name.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.byazt.du.w_2;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class WindowFocusReporter implements Runnable {
    final StubActivity.SuperActivity superActivity;

    WindowFocusReporter(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    @Override
    public void run() {
        IOuterLiveRoomService liveRoom = LivePluginHelper.getLiveRoomService();
        // Skips the report when no live room service exists or no target activity is set, which
        // avoids calling getClass on null.
        if (liveRoom != null && superActivity.mTargetActivity != null) {
            try {
                // The activity token is read reflectively from the "mToken" field.
                liveRoom.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(superActivity, "mToken"), superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable e) {
                // Any failure, including from the reflective field read, is caught here so a
                // failed report does not propagate out of run.
                w_2.vf(e);
            }
        }
    }
}
