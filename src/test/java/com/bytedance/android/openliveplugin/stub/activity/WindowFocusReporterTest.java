/*
 * Checks that a window-focus change on a StubActivity.SuperActivity reports to the live room
 * service held by LivePluginHelper. Helper host sets up the activity, optionally gives it a target
 * activity, installs the service, fires a focus loss and drains the main looper before the tests
 * assert. The tests check the recorded call, that nothing is sent or logged without a target or a
 * service, and that a throwing service's exception is logged under w_2.TAG.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.byazt.du.w_2;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.openliveplugin.LivePluginHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WindowFocusReporterTest {

    /**
     * The service is installed before windowFocusChanged so the report made on that change sees
     * it; the service and target are both optional so each missing case can be built.
     */
    private static ActivityController<StubActivity.SuperActivity> host(IOuterLiveRoomService service, boolean withTarget) {
        ActivityController<StubActivity.SuperActivity> controller = Robolectric.buildActivity(StubActivity.SuperActivity.class).setup();
        if (withTarget) {
            // The target is a plain Activity, so the class name reported for it is
            // android.app.Activity.
            controller.get().mTargetActivity = Robolectric.buildActivity(Activity.class).get();
        }
        LivePluginHelper.setLiveRoomService(service);
        controller.windowFocusChanged(false);
        // Runs anything the focus handler posted to the main thread, so the recorded calls and
        // logs are complete before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void focusChangeReportsTokenAndTargetClass() {
        IOuterLiveRoomService service = new IOuterLiveRoomService();
        StubActivity.SuperActivity activity = host(service, true).get();
        assertNotNull(activity.getActivityToken());
        assertEquals(1, service.getCalls().size());
        assertEquals("report_window_focus_change", service.getCalls().get(0).get(0));
        assertSame(activity.getActivityToken(), service.getCalls().get(0).get(1));
        assertEquals("android.app.Activity", service.getCalls().get(0).get(2));
    }

    @Test
    public void nothingIsSentWithoutTargetOrService() {
        IOuterLiveRoomService service = new IOuterLiveRoomService();
        host(service, false);
        // A null service with a target present must also send nothing; the first service stays
        // empty because the second host never uses it.
        host(null, true);
        assertTrue(service.getCalls().isEmpty());
        assertTrue(ShadowLog.getLogsForTag(w_2.TAG).isEmpty());
    }

    @Test
    public void failingServiceCallIsLogged() {
        IllegalStateException failure = new IllegalStateException("service down");
        host(new IOuterLiveRoomService() {
            @Override
            public void callExpandMethod(String method, Object... args) {
                throw failure;
            }
        }, true);
        // The logged throwable is the very exception thrown, so the failure is caught and logged
        // instead of escaping the focus change.
        assertSame(failure, ShadowLog.getLogsForTag(w_2.TAG).get(0).throwable);
    }
}
