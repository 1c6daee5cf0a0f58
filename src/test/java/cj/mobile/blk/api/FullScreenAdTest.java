package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cj.mobile.R;
import cj.mobile.TestServers;
import cj.mobile.blk.base.activity.AdActivity;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    final List<String> events = new ArrayList<>();
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** The request as AdSlotLoader builds it (reward: close after click; interstitial: not). */
    static AdRequest request(String codeId, boolean closeAfterClick) {
        return new AdRequest.Builder().setCodeId(codeId).setVideoMute(true).setCloseAfterClick(closeAfterClick).build();
    }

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

    /** Starts the activity that showAd asked for. */
    AdActivity shown() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardVideoShowsTheAdAndCountdownRewardsAtItsEndAndCloses() {
        TestServers.initBlk("f-app", "s");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestServers.registerAd("f-1", 200, "https://" + TestServers.blk().host() + "/media/f-1.mp4");
        RewardAd ad = reward("f-1");
        ad.loadAd();
        TestServers.awaitMain(() -> events.contains("loaded"));
        assertEquals(200, ad.getBidPrice());
        ad.showAd(host);
        AdActivity activity = shown();
        assertEquals("App", text(activity, R.id.cj_reward_app_name));
        assertEquals("T-f-1", text(activity, R.id.cj_reward_cta_bt_bottom));
        assertEquals("Open", text(activity, R.id.cj_reward_cta_bt));
        assertEquals("3", text(activity, R.id.cj_reward_left_time_tv));
        assertEquals(List.of("loaded", "show", "start"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("loaded", "show", "start", "end", "verify"), events);
        activity.findViewById(R.id.cj_reward_close_iv).performClick();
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
        TestServers.awaitMain(() -> events.contains("cached"));
        ad.showAd(host);
        AdActivity activity = shown();
        assertEquals("10", text(activity, R.id.cj_reward_left_time_tv));
        activity.findViewById(R.id.cj_reward_cta_bt).performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(landing.getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/f-2"));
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
        ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/f-3"));
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertEquals(List.of("loaded", "cached", "show", "click", "closed"), events);
        assertTrue(activity.isFinishing());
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
        TestServers.awaitMain(() -> events.size() == 2);
        assertEquals(List.of("loadError -3", "loadError -3"), events);
        assertEquals(0, reward.getBidPrice());
        reward.showAd(host);
        TestServers.awaitMain(() -> events.contains("showError"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
