/*
 * Tests the reward and interstitial ads, which are shown in AdActivity, against the stub ad
 * server. Each test loads an ad whose listener appends callback names to events, then calls showAd
 * on a host activity. show() builds AdActivity from the intent that showAd started and adds a
 * gyroscope before the later lifecycle steps, so the twist test can feed sensor events. Assertions
 * follow the callback sequence, the texts in the views, landing intents, tracking hits, broadcasts
 * and the lifetime of the cached media file. The last test drives ParticleSimulator directly, with
 * fixed bounds and a seeded random.
 */
package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cj.mobile.R;
import cj.mobile.TestServers;
import cj.mobile.ads.AdDialogController;
import cj.mobile.ads.AdInteraction;
import cj.mobile.ads.ByteString;
import cj.mobile.ads.CachePaths;
import cj.mobile.ads.Particle;
import cj.mobile.ads.ParticleSimulator;
import cj.mobile.ads.ResponseAds;
import cj.mobile.ads.ShakeConfig;
import cj.mobile.ads.VideoPlayerView;
import cj.mobile.blk.base.activity.AdActivity;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    final List<String> events = new ArrayList<>();
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by show(), which adds it to the activity's SensorManager, and the twist test, which
     * sends events from it.
     */
    final Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);

    /** The request as AdSlotLoader builds it (reward: close after click; interstitial: not). */
    static AdRequest request(String codeId, boolean closeAfterClick) {
        return new AdRequest.Builder().setCodeId(codeId).setVideoMute(true).setCloseAfterClick(closeAfterClick).build();
    }

    /**
     * Records each RewardAdListener callback; load errors include the error code, e.g. "loadError
     * -3", so tests can assert it.
     */
    RewardAd reward(String codeId) {
        return new RewardAd(request(codeId, true), new RewardAdListener() {
            public void onRewardAdLoadSuccess() { events.add("loaded"); }
            public void onRewardAdLoadCached() { events.add("cached"); }
            public void onRewardAdLoadError(AdError e) { events.add("loadError " + e.getErrorCode()); }
            public void onRewardAdShow() { events.add("show"); }
            public void onRewardAdShowError(AdError e) { events.add("showError"); }
            public void onRewardAdPlayStart() { events.add("start"); }
            public void onRewardAdPlayEnd() { events.add("end"); }
            public void onRewardAdClick() { events.add("click"); }
            public void onAdSkip() { events.add("skip"); }
            public void onRewardVerify() { events.add("verify"); }
            public void onRewardAdClosed() { events.add("closed"); }
        });
    }

    InterstitialAd interstitial(String codeId) {
        // The interstitial listener has no play-start, skip or verify callbacks, so its event
        // lists are shorter than the reward ones.
        return new InterstitialAd(request(codeId, false), new InterstitialAdListener() {
            public void onInterstitialAdLoadSuccess() { events.add("loaded"); }
            public void onInterstitialAdLoadCached() { events.add("cached"); }
            public void onInterstitialAdLoadError(AdError e) { events.add("loadError " + e.getErrorCode()); }
            public void onInterstitialAdShow() { events.add("show"); }
            public void onInterstitialAdShowError(AdError e) { events.add("showError"); }
            public void onInterstitialAdClick() { events.add("click"); }
            public void onInterstitialAdPlayEnd() { events.add("end"); }
            public void onInterstitialAdClosed() { events.add("closed"); }
        });
    }

    /** Registers an image ad with that action and interaction. */
    static void register(String codeId, int actionType, int interactionType) {
        // registerAd builds the usual image ad; it is then replaced in the inventory by a copy
        // with the given actionType and an AdInteraction of interactionType, keeping the other
        // fields while the last three optional fields are null and there are no unknown bytes.
        ResponseAds ad = TestServers.registerAd(codeId, 100, null);
        TestServers.blk().inventory.put(codeId, new ResponseAds(ad.id, ad.adId, ad.bidPrice, ad.bidType,
                actionType, ad.events, ad.creative, ad.ad_app, ad.wx_info, ad.ext, ad.click_type,
                new AdInteraction(interactionType, ByteString.EMPTY), null, null, null, ByteString.EMPTY));
    }

    /** Starts the activity that showAd asked for, on a device with a gyroscope. */
    ActivityController<AdActivity> show() {
        // Uses the intent that showAd queued rather than starting AdActivity directly, so the
        // extras are the ones the ad set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs before the gyroscope is added; start, postCreate and resume come
        // afterwards, with the sensor already present on the device.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).create();
        shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(gyroscope);
        controller.start().postCreate(null).resume().visible();
        // Runs the tasks posted during startup, such as the show callback, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    AdActivity shown() {
        return show().get();
    }

    static boolean landed(String codeId) {
        // Consumes the next started activity; when nothing was started it returns false instead of
        // failing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && intent.getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/" + codeId);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardVideoShowsTheAdAndCountdownRewardsAtItsEndAndCloses() {
        TestServers.initBlk("f-app", "s");
        // Every media source reports 3000 ms, which the countdown shows as 3.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestServers.registerAd("f-1", 200, "https://" + TestServers.blk().host() + "/media/f-1.mp4");
        RewardAd ad = reward("f-1");
        ad.loadAd();
        TestServers.awaitMain(() -> events.contains("loaded"));
        assertEquals(200, ad.getBidPrice());
        ad.showAd(host);
        ActivityController<AdActivity> controller = show();
        AdActivity activity = controller.get();
        assertEquals("App", text(activity, R.id.cj_reward_app_name));
        assertEquals("T-f-1", text(activity, R.id.cj_reward_cta_bt_bottom));
        assertEquals("Open", text(activity, R.id.cj_reward_cta_bt));
        assertEquals("3", text(activity, R.id.cj_reward_left_time_tv));
        assertEquals(List.of("loaded", "show", "start"), events);
        ViewGroup media = activity.findViewById(R.id.cj_reward_post_media);
        VideoPlayerView video = (VideoPlayerView) media.getChildAt(0);
        // Pausing the activity pauses the player, and resuming starts it again.
        controller.pause();
        assertFalse(video.player.isPlaying());
        controller.resume();
        assertTrue(video.player.isPlaying());
        // Four simulated seconds run past the 3-second video, which gives end and then verify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("loaded", "show", "start", "end", "verify"), events);
        // The media holder's child count, 6 after the end and 1 after close, marks each phase.
        assertEquals(6, media.getChildCount());
        activity.findViewById(R.id.cj_reward_close_iv).performClick();
        assertEquals(1, media.getChildCount());
        assertEquals("closed", events.get(5));
        assertTrue(activity.isFinishing());
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/show/f-1"));
    }

    @Test
    public void imageRewardIsCachedAndACtaClickOpensTheLandingRewardsAndClosesAfterItsDelay() {
        TestServers.initBlk("f-app", "s");
        TestServers.registerAd("f-2", 100, null);
        RewardAd ad = reward("f-2");
        ad.loadAd();
        // Unlike the video ad, whose event list holds no cached, the image ad reports cached after
        // loaded.
        TestServers.awaitMain(() -> events.contains("cached"));
        ad.showAd(host);
        AdActivity activity = shown();
        // The image ad's countdown starts at 10.
        assertEquals("10", text(activity, R.id.cj_reward_left_time_tv));
        activity.findViewById(R.id.cj_reward_cta_bt).performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(landing.getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/f-2"));
        // With closeAfterClick set, a CTA click gives click and verify at once, while closed only
        // arrives after the 500 ms idle below.
        assertEquals(List.of("loaded", "cached", "show", "click", "verify"), events);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("closed", events.get(5));
        assertTrue(activity.isFinishing());
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/click/f-2"));
    }

    @Test
    public void interstitialShowsClicksClosesAndIsThenReleased() {
        TestServers.initBlk("f-app", "s");
        TestServers.registerAd("f-3", 100, null);
        InterstitialAd ad = interstitial("f-3");
        ad.loadAd();
        TestServers.awaitMain(() -> events.contains("cached"));
        ad.showAd(host);
        AdActivity activity = shown();
        // The ad's root view is the first child of the content frame; its last child is clicked
        // below as the close control.
        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // tap returns the activities started by the tap; even a tap at (5, 5), near the corner,
        // starts exactly one landing page.
        List<Intent> started = TestServers.tap(view, 5, 5);
        assertEquals(1, started.size());
        assertTrue(started.get(0).getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/f-3"));
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertEquals(List.of("loaded", "cached", "show", "click", "closed"), events);
        assertTrue(activity.isFinishing());
        // Once shown and closed, the interstitial can't be shown again: a second showAd gives
        // showError.
        ad.showAd(host);
        TestServers.awaitMain(() -> events.contains("showError"));
    }

    @Test
    public void loadErrorsReachBothKindsAndReleaseTheAd() {
        TestServers.initBlk("f-app", "s");
        InterstitialAd interstitial = interstitial("f-none");
        RewardAd reward = reward("f-none");
        interstitial.loadAd();
        reward.loadAd();
        // -3 is the code both ad kinds report for a code id the server has no inventory for.
        TestServers.awaitMain(() -> events.size() == 2);
        assertEquals(List.of("loadError -3", "loadError -3"), events);
        // After a load error the bid price is 0, and showAd reports showError without starting
        // AdActivity.
        assertEquals(0, reward.getBidPrice());
        reward.showAd(host);
        TestServers.awaitMain(() -> events.contains("showError"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDownloadAdAsksFirstItsConfirmClicksAndBroadcastsAndDestroyDeletesItsMedia() {
        TestServers.initBlk("f-app", "s");
        register("f-5", AdDialogController.ACTION_DOWNLOAD, 0);
        RewardAd ad = reward("f-5");
        ad.loadAd();
        TestServers.awaitMain(() -> events.contains("cached"));
        // The cache file is named by the hex of the media URL's String.hashCode, which lets the
        // test find it directly.
        File media = new File(CachePaths.getCacheDir(), Integer.toHexString(("https://" + TestServers.blk().host() + "/media/f-5.png").hashCode()));
        assertTrue(media.exists());
        ad.showAd(host);
        AdActivity activity = shown();
        activity.findViewById(R.id.cj_reward_cta_bt).performClick();
        // For a download action the CTA first shows a confirm dialog; no click event is recorded
        // until its positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("loaded", "cached", "show"), events);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "cached", "show", "click"), events);
        assertTrue(landed("f-5"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "action.reward.video.click".equals(intent.getAction())));
        assertFalse(dialog.isShowing());
        // The wait gives the deletion time to finish after destroyAd returns.
        ad.destroyAd();
        TestServers.awaitMain(() -> !media.exists());
    }

    @Test
    public void aTwistPastTheThresholdClicksTheInterstitial() {
        TestServers.initBlk("f-app", "s");
        // Action type 1 with the twist interaction.
        register("f-6", 1, ShakeConfig.TYPE_TWIST);
        InterstitialAd ad = interstitial("f-6");
        ad.loadAd();
        TestServers.awaitMain(() -> events.contains("cached"));
        ad.showAd(host);
        SensorManager sensors = (SensorManager) shown().getSystemService(Context.SENSOR_SERVICE);
        // A z rotation of 3 gives no click, while 5 does, so the threshold lies between them; the
        // 400 ms idle after each event lets the handler act before the check.
        for (float speed : new float[]{3f, 5f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(gyroscope).setValues(new float[]{0f, 0f, speed}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(speed == 5f, events.contains("click"));
        }
        assertTrue(landed("f-6"));
    }

    @Test
    public void aParticleStepKeepsItemsInBoundsAndApartAndStopAndCollectEndsTheLoop() {
        FrameLayout hostView = new FrameLayout(host);
        host.setContentView(hostView);
        ParticleSimulator simulator = new ParticleSimulator(hostView);
        // The fixed seed and bounds make the step repeatable.
        simulator.random.setSeed(7);
        simulator.maxX = 400;
        simulator.maxY = 400;
        simulator.itemSize = 40;
        simulator.padding = 10;
        // The first three particles start closer than 50 to one another and the fourth starts
        // outside the area, so one step has to push them apart and back into bounds.
        for (float[] at : new float[][]{{200, 200}, {205, 200}, {200, 210}, {-30, 500}}) {
            simulator.particles.add(new Particle(new View(host), at[0], at[1]));
        }
        List<View> views = simulator.particles.stream().map(p -> p.view).collect(Collectors.toList());
        simulator.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle runs the work that start posted; the 14 ms advance lets the loop take its
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14));
        for (Particle p : simulator.particles) {
            // x stays within 0..360, that is maxX 400 minus itemSize 40, while y may reach maxY,
            // 400.
            assertTrue(p.x >= 0 && p.x <= 360 && p.y >= 0 && p.y <= 400);
            assertEquals(p.y, p.view.getY(), 0f);
            for (Particle q : simulator.particles) {
                // 50 is itemSize 40 plus padding 10; 0.01 allows for float rounding.
                assertTrue(p == q || Math.hypot(p.x - q.x, p.y - q.y) >= 50 - 0.01);
            }
        }
        // stopAndCollect returns the particles' views in the order they were added.
        assertEquals(views, simulator.stopAndCollect());
        // A particle added after stopping is never moved, so its view stays at x 0, which shows
        // that the loop has ended.
        Particle late = new Particle(new View(host), 100, 100);
        simulator.particles.add(late);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, late.view.getX(), 0f);
    }
}
