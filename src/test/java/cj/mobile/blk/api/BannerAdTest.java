/*
 * Drives a BannerAd end to end under Robolectric against the stub ad server. show loads an ad for
 * a code id, waits for any load callback, attaches the banner view to a container in a started
 * activity, and then waits for the show callback. Every listener callback is recorded by name in
 * events. Tests assert on that list together with the server's tracking hits, ad requests and the
 * activities that were started, covering layout on the configured 360 dp screen, where a touch
 * counts as a click, and refresh and close in the same container.
 */
package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cj.mobile.TestServers;
import cj.mobile.ads.AdController;
import cj.mobile.ads.BannerView;
import cj.mobile.blk.base.activity.AdActivity;
import cj.mobile.stub.BlkAdServer;

/** The banner as AdSlotLoader.loadBanner and attachBannerView use it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BannerAdTest {
    final List<String> events = new ArrayList<>();
    /**
     * The stub server whose recorded tracking hits, ad requests and events the tests check.
     */
    final BlkAdServer blk = TestServers.blk();
    BannerAd ad;

    /** Loads a banner for codeId and adds its view to a full-width container of a shown activity. */
    ViewGroup show(String codeId) {
        TestServers.initBlk("b-app", "s");
        // The price of 200 given here is the value later read back through getBidPrice.
        TestServers.registerAd(codeId, 200, null);
        ad = new BannerAd(new AdRequest.Builder().setCodeId(codeId).setBannerSize(BannerSize.SIZE_320_50).build(),
                new BannerAdListener() {
                    public void onBannerAdLoadSuccess() { events.add("loaded"); }

                    public void onBannerAdLoadError(AdError error) { events.add("error"); }

                    public void onBannerAdShow() { events.add("show"); }

                    public void onBannerAdShowError(AdError error) { events.add("showError"); }

                    public void onBannerAdClick() { events.add("click"); }

                    public void onBannerAdClosed() { events.add("closed"); }
                });
        ad.loadAd();
        // Any callback ends the wait, success or error, so the bid-price check that follows is
        // what confirms the load succeeded.
        TestServers.awaitMain(() -> !events.isEmpty());
        assertEquals(200, ad.getBidPrice());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getBannerView());
        // The show callback is awaited only after the view has been attached to the laid-out
        // activity.
        TestServers.awaitMain(() -> events.contains("show"));
        // Returns the container's first child, the view that holds the BannerView; banner() takes
        // that view's own first child.
        return (ViewGroup) container.getChildAt(0);
    }

    static BannerView banner(ViewGroup bannerContainer) {
        return (BannerView) bannerContainer.getChildAt(0);
    }

    static void touch(View view, float x, float y) {
        // Sends a down and an up at the same point 10 ms apart, in the view's coordinates, then
        // runs the main looper so click work posted by the views finishes before the caller
        // asserts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void attachedBannerIsLaidOutAtItsContainerWidthAndShown() {
        ViewGroup row = (ViewGroup) banner(show("b-1")).getChildAt(0);
        // 1080 px at density 3: capped at 900, media 450 x 225.
        View media = row.getChildAt(0);
        assertEquals(450, media.getLayoutParams().width);
        assertEquals(225, media.getLayoutParams().height);
        ViewGroup texts = (ViewGroup) row.getChildAt(1);
        assertEquals("T-b-1", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("D-b-1", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("Open", ((TextView) texts.getChildAt(2)).getText().toString());
        TestServers.awaitMain(() -> blk.trackingHits.contains("/track/show/b-1"));
    }

    @Test
    public void ctaTouchedInsideOpensTheLandingPageAndCountsAClickOutsideDoesNot() {
        ViewGroup bannerContainer = show("b-2");
        BannerView banner = banner(bannerContainer);
        // A touch at (-5, -5) lies outside the banner; the assertions show that the following
        // performClick then counts no click and starts no activity.
        touch(banner, -5, -5);
        banner.performClick();
        assertFalse(events.contains("click"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The CTA is the third child of the text column, which is the second child of the row
        // inside the banner.
        View cta = ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getChildAt(2);
        int[] at = new int[2];
        cta.getLocationOnScreen(at);
        // The tap goes to the root view at the CTA's centre on screen, so it is dispatched down
        // through the hierarchy.
        touch(cta.getRootView(), at[0] + cta.getWidth() / 2f, at[1] + cta.getHeight() / 2f);
        assertTrue(events.contains("click"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(AdActivity.EXTRA_URL).endsWith("/landing/b-2"));
        TestServers.awaitMain(() -> blk.trackingHits.contains("/track/click/b-2")
                && blk.events.stream().anyMatch(e -> e.optString("codeId").equals("b-2") && e.optString("event").equals("click")));
        // The clicked ad is done: the next one takes its place in the same container.
        TestServers.awaitMain(() -> bannerContainer.getChildAt(0) != banner);
    }

    @Test
    public void refreshShowsTheNextAdInTheSameContainerAndCloseStopsItAndEmptiesIt() throws Exception {
        ViewGroup bannerContainer = show("b-3");
        BannerView first = banner(bannerContainer);
        // Advancing by one refresh period brings in the next ad; a second show callback and a
        // different BannerView in the same container confirm it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdController.REFRESH_MILLIS));
        TestServers.awaitMain(() -> events.stream().filter("show"::equals).count() == 2);
        assertNotSame(first, banner(bannerContainer));

        // Child 1 of the container is the control that closes the banner; after the click the
        // container is empty and the bid price is 0.
        bannerContainer.getChildAt(1).performClick();
        assertEquals(0, bannerContainer.getChildCount());
        assertTrue(events.contains("closed"));
        assertEquals(0, ad.getBidPrice());
        // Requests are counted before waiting, so any refresh after close would show up as a
        // larger count.
        long requests = blk.adRequests.stream().filter(r -> r.optString("codeId").equals("b-3")).count();
        // Two refresh periods, then a real sleep for background work, then a final idle for posted
        // results; neither the request count nor the empty container may change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * AdController.REFRESH_MILLIS));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, blk.adRequests.stream().filter(r -> r.optString("codeId").equals("b-3")).count());
        assertEquals(0, bannerContainer.getChildCount());
    }
}
