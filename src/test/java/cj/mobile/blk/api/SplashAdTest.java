/*
 * Tests the splash ad through its listener callbacks. start() builds a SplashAd with muted video,
 * a closeAfterClick flag, auto destroy on close off and a 3000 ms load timeout, and starts loading
 * it. load() does the same and then waits for the image to be cached. Each callback appends a
 * string to events, so a test checks the exact order. container() gives a frame in a shown
 * activity to show the ad into. Tests move the main-looper clock with idle(), send touches with
 * touch(), read SplashView fields, and poll the test server for tracking hits and win notices.
 */
package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cj.mobile.TestServers;
import cj.mobile.ads.CJADSdk;
import cj.mobile.ads.ShakeConfig;
import cj.mobile.ads.SplashView;
import cj.mobile.blk.base.activity.AdActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * Failure entries end with their error code and close entries with the skipped flag, for
     * example "loadFail -1" or "close true".
     */
    final List<String> events = new ArrayList<>();

    /** A splash as AdSlotLoader.loadSplash makes it, loaded until its image is cached. */
    SplashAd load(String codeId, boolean closeAfterClick) {
        SplashAd ad = start(codeId, closeAfterClick);
        // Returning only once the image is cached lets showAd render at once.
        TestServers.awaitMain(() -> events.contains("cached"));
        return ad;
    }

    SplashAd start(String codeId, boolean closeAfterClick) {
        // Auto destroy is off, so the ad object can still be used after it closes, as the first
        // test does with sendWinNotify.
        AdRequest request = new AdRequest.Builder().setCodeId(codeId).setVideoMute(true)
                .setCloseAfterClick(closeAfterClick).setAutoDestroyOnClose(false).build();
        // The last argument is the load timeout in ms; the timeout test shows that nothing happens
        // at 2999 ms and the load fails at 3000 ms.
        SplashAd ad = new SplashAd(request, new SplashAdListener() {
            public void onAdLoadSuccess() { events.add("loaded"); }

            public void onAdCacheSuccess() { events.add("cached"); }

            public void onSplashAdLoadFail(AdError e) { events.add("loadFail " + e.getErrorCode()); }

            public void onSplashAdShowError(AdError e) { events.add("showError " + e.getErrorCode()); }

            public void onSplashAdShow() { events.add("show"); }

            public void onSplashAdClick() { events.add("click"); }

            public void onSplashAdClose(boolean skipped) { events.add("close " + skipped); }
        }, 3000L);
        ad.loadAd();
        return ad;
    }

    static FrameLayout container() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    static void idle(long millis) {
        // idleFor advances the looper's fake clock and runs the tasks that fall due, so countdowns
        // and delays run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x) {
        // Down time and event time are 0, y is fixed at 10 and only x varies, so a gesture that
        // changes x is a horizontal move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void shownSplashHoldsTheImageCountsDownAndTheSkipControlCloses() {
        TestServers.initBlk("s-app", "s");
        TestServers.registerAd("s-1", 250, null);
        SplashAd ad = load("s-1", true);
        assertEquals(List.of("loaded", "cached"), events);
        // The bid price is the value the ad was registered with, 250.
        assertEquals(250, ad.getBidPrice());
        FrameLayout container = container();
        ad.showAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        SplashView view = (SplashView) container.getChildAt(0);
        // The first child of adContainer is the image view, and it already has the cached
        // drawable.
        assertNotNull(((ImageView) view.adContainer.getChildAt(0)).getDrawable());
        assertEquals("show", events.get(2));
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/show/s-1"));
        // The skip text ends with the seconds left: 5 when shown, 4 after one second of looper
        // time.
        assertEquals("跳过 5", view.skipView.getText().toString());
        idle(1000);
        assertEquals("跳过 4", view.skipView.getText().toString());
        view.skipView.performClick();
        // The close is reported only after SplashView.CLOSE_MILLIS, and true marks it as skipped.
        idle(SplashView.CLOSE_MILLIS);
        assertEquals("close true", events.get(3));
        assertEquals(0, container.getChildCount());
        // The win notice is sent after close, which works because auto destroy is off; the server
        // records it under the codeId.
        ad.sendWinNotify(Collections.singletonMap("price", 250));
        TestServers.awaitMain(() -> TestServers.blk().winNotices.stream().anyMatch(n -> n.optString("codeId").equals("s-1")));
    }

    @Test
    public void aTapClicksAndClosesAfterClickButASwipeDoesNot() {
        TestServers.initBlk("s-app", "s");
        TestServers.registerAd("s-2", 100, null);
        SplashAd ad = load("s-2", true);
        FrameLayout container = container();
        ad.showAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the SplashView is the area that takes touches.
        View tapArea = ((SplashView) container.getChildAt(0)).getChildAt(1);
        // Down at x 10 and up at x 200 is a 190 px swipe, which must not click.
        touch(tapArea, MotionEvent.ACTION_DOWN, 10);
        touch(tapArea, MotionEvent.ACTION_MOVE, 200);
        touch(tapArea, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "cached", "show"), events);
        // Down and up at the same point is a tap: it starts AdActivity, and because
        // closeAfterClick is true the splash then closes with skipped false.
        touch(tapArea, MotionEvent.ACTION_DOWN, 10);
        touch(tapArea, MotionEvent.ACTION_UP, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        idle(SplashView.CLOSE_MILLIS);
        assertEquals(List.of("loaded", "cached", "show", "click", "close false"), events);
        assertEquals(0, container.getChildCount());
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/click/s-2"));
    }

    @Test
    public void noAnswerWithinTheTimeoutFailsTheLoadAndAShowErrorReleasesTheAd() {
        TestServers.initBlk("s-app", "s");
        CountDownLatch hold = new CountDownLatch(1);
        // The server holds its answer for s-3 until this latch is counted down, so only the
        // timeout can end the load.
        TestServers.blk().heldAnswers.put("s-3", hold);
        TestServers.registerAd("s-3", 100, null);
        start("s-3", true);
        // Waits until the request has reached the server before the looper clock is moved.
        TestServers.awaitMain(() -> TestServers.blk().adRequests.stream().anyMatch(r -> r.optString("codeId").equals("s-3")));
        idle(2999);
        assertEquals(Collections.emptyList(), events);
        // The single extra ms reaches the 3000 ms timeout, which reports loadFail with code -1.
        idle(1);
        assertEquals(List.of("loadFail -1"), events);
        // Lets the server finish its held answer.
        hold.countDown();

        events.clear();
        TestServers.registerAd("s-4", 100, null);
        SplashAd ad = load("s-4", true);
        // Showing into null reports showError -5; the later show into a real container reports
        // nothing and adds no view.
        ad.showAd(null);
        FrameLayout container = container();
        ad.showAd(container);
        assertEquals(List.of("loaded", "cached", "showError -5"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aShakePastTheThresholdClicksUntilTheShakeTimeEnds() {
        TestServers.initBlk("s-app", "s");
        // Registers s-5 with a shake setting of ShakeConfig.TYPE_SHAKE.
        FullScreenAdTest.register("s-5", 1, ShakeConfig.TYPE_SHAKE);
        // closeAfterClick is false, so the shake click does not close the splash and the end of
        // the shake time can be observed.
        SplashAd ad = load("s-5", false);
        FrameLayout container = container();
        SensorManager sensors = (SensorManager) container.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before showAd, which is when the splash looks for it.
        shadowOf(sensors).addSensor(accelerometer);
        ad.showAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        SplashView view = (SplashView) container.getChildAt(0);
        assertEquals(View.VISIBLE, view.shakeLayout.getVisibility());
        // A z acceleration of 1.8 g gives no click and 2.5 g does, so the threshold lies between
        // them; each reading gets 400 ms of looper time to take effect.
        for (float g : new float[]{1.8f, 2.5f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0f, 0f, g * SensorManager.GRAVITY_EARTH}).build());
            idle(400);
            assertEquals(g == 2.5f, events.contains("click"));
        }
        // Once the shake time has passed, the shake layout is hidden, its container emptied, the
        // sensor listener removed and the detector dropped.
        idle(ShakeConfig.TIME_MILLIS);
        assertEquals(View.GONE, view.shakeLayout.getVisibility());
        assertEquals(0, view.shakeContainer.getChildCount());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertNull(view.shakeDetector);
        ad.destroyAd();

        // Re-initializes the SDK with a controller that forbids sensor use.
        CJADSdk.getInstance().init(RuntimeEnvironment.getApplication(), new CJADSdkConfig.Builder().appId("s-app")
                .appSecret("s").useHttps(true).customController(new CustomController() {
                    public boolean canUseSensor() { return false; }
                }).build());
        // Needed because load() waits for "cached", and the earlier entry would end that wait at
        // once.
        events.clear();
        ad = load("s-5", false);
        ad.showAd(container);
        // With sensors forbidden, no shake layout is created at all, so the field is null rather
        // than hidden.
        assertNull(((SplashView) container.getChildAt(0)).shakeLayout);
    }
}
