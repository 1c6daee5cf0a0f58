/*
 * Tests the express native ad, from loading it to laying out its feed view and reporting its
 * events. load() registers an ad on the test server, builds an express NativeAd request sized in
 * px, and waits for the first NativeAdData. That data gets a listener that records every event
 * into events, and load() then keeps its feed view in feedView. show() must come after load(): it
 * puts that view into a frame of a chosen width inside a running activity and lets layout run. The
 * tests then check the view's geometry, its texts, the order of recorded events, and the
 * render-fail path.
 */
package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cj.mobile.TestServers;
import cj.mobile.ads.CJADSdk;
import cj.mobile.ads.DisplayUtil;

/** The express ad as AdSlotLoader.loadNativeExpress and NativeExpressLoadCallback use it, on a 1080 x 1920 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NativeExpressAdTest {
    /**
     * Holds events in arrival order, so a test can compare the whole list: "exposed" and "clicked"
     * as strings, the closed View itself, and render-fail error codes as Integers.
     */
    final List<Object> events = new ArrayList<>();
    NativeAdData data;
    View feedView;

    /** Loads an express ad of codeId at width x height dp, handed over in px as AdSlotLoader does, its feed view taken after the listeners are set. */
    void load(String codeId, int width, int height, boolean express) {
        // Cleared so the wait at the end of load() waits for this load and not an earlier one,
        // since one test calls load() three times.
        data = null;
        TestServers.initBlk("x-app", "s");
        TestServers.registerAd(codeId, 100, null);
        // Sizes go in as px; on this xxhdpi 360dp-wide screen the density is 3, so a 300 x 100 dp
        // request becomes 900 x 300 px and the screen is 1080 px wide.
        new NativeAd(new AdRequest.Builder().setCodeId(codeId).setIsExpressAd(express).setWidth(DisplayUtil.dpToPx(width)).setHeight(DisplayUtil.dpToPx(height)).build(),
                new NativeAdLoadListener() {
                    public void onAdLoad(List<NativeAdData> list) {
                        data = list.get(0);
                        data.setNativeAdEventListener(new NativeAdAllEventListener() {
                            public void onAdExposed() { events.add("exposed"); }

                            public void onAdClicked() { events.add("clicked"); }

                            // The closed view itself is recorded so the close test can check its
                            // identity with assertSame.
                            public void onAdClose(View view) { events.add(view); }

                            // Only the error code is recorded, so a test can compare it with a
                            // CJADSdk constant.
                            public void onAdRenderFail(AdError e) { events.add(e.getErrorCode()); }
                        });
                        // When the request is not express, this is null, which the first test
                        // checks with x-2.
                        feedView = data.getFeedView();
                    }

                    // Any load error fails the test at once with the SDK's message.
                    public void onAdError(AdError e) { throw new AssertionError(e.getMessage()); }
                }).loadAd();
        // Blocks until onAdLoad has run on the main thread and set data.
        TestServers.awaitMain(() -> data != null);
    }

    /** The feed view in a frame of the given width in px and the screen's height inside a shown activity. */
    FrameLayout show(int frameWidth) {
        // setup() takes the activity through create, start and resume, so the frame is attached to
        // a shown window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // Only the width varies; show(0) gives a zero-width frame for the render-fail test.
        activity.setContentView(frame, new ViewGroup.LayoutParams(frameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(feedView);
        // Runs the pending main-looper work, including layout, so the sizes read afterwards are
        // real.
        shadowOf(Looper.getMainLooper()).idle();
        return frame;
    }

    @Test
    public void feedViewHoldsTheAdsTextsAndMediaLaidOutByTheTaskAtTheRequestedSize() {
        load("x-1", 300, 100, true);
        show(DisplayUtil.getScreenWidth());
        RelativeLayout template = (RelativeLayout) feedView;
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals(DisplayUtil.dpToPx(300), template.getWidth());
        assertEquals(DisplayUtil.dpToPx(100), template.getHeight());
        FrameLayout media = (FrameLayout) template.getChildAt(0);
        // The media block takes 20/55 of the template width with integer division: 900 * 20 / 55 =
        // 327 px.
        assertEquals(template.getWidth() * 20 / 55, media.getWidth());
        // 10 dp shorter than the template: 90 dp = 270 px.
        assertEquals(DisplayUtil.dpToPx(100 - 10), media.getHeight());
        // The right edge sits 5 dp (15 px) in from the template's right edge, at 885 px.
        assertEquals(template.getWidth() - DisplayUtil.dpToPx(5), media.getRight());
        TextView title = (TextView) template.getChildAt(1);
        TextView desc = (TextView) template.getChildAt(2);
        assertEquals("T-x-1", title.getText().toString());
        assertEquals("D-x-1", desc.getText().toString());
        // The title ends left of the media block, the description starts below the title, and
        // child 3 stays inside the template's height.
        assertTrue(title.getRight() <= media.getLeft());
        assertTrue(desc.getTop() >= title.getBottom());
        assertTrue(template.getChildAt(3).getBottom() <= template.getHeight());
        ViewGroup slot = (ViewGroup) media.getChildAt(0);
        // The image arrives asynchronously in the first child of the media slot, so the test polls
        // until its drawable is set.
        TestServers.awaitMain(() -> ((ImageView) slot.getChildAt(0)).getDrawable() != null);

        // With no height asked the template is as high as its media slot.
        load("x-6", 300, 0, true);
        show(DisplayUtil.getScreenWidth());
        assertEquals(((ViewGroup) feedView).getChildAt(0).getHeight(), feedView.getHeight());

        // The listener assigns feedView again on each load, so the earlier view does not linger
        // and null here means no feed view.
        load("x-2", 0, 0, false);
        assertNull(feedView);
    }

    @Test
    public void templateAtMostHalfTheScreenWideIsCompactWithTheCloseUnderTheMedia() {
        // 180 dp is half the 360 dp screen width (540 px), the largest width that still uses the
        // compact layout.
        load("x-5", 360 / 2, 100, true);
        show(DisplayUtil.getScreenWidth());
        ViewGroup template = (ViewGroup) feedView;
        View media = template.getChildAt(0);
        assertEquals(DisplayUtil.dpToPx(100), template.getHeight());
        // In the compact layout the media is 30 dp shorter than the template: 70 dp = 210 px.
        assertEquals(DisplayUtil.dpToPx(100 - 30), media.getHeight());
        // The title starts at the very top, with the description below it.
        assertEquals(0, template.getChildAt(1).getTop());
        assertTrue(template.getChildAt(2).getTop() >= template.getChildAt(1).getBottom());
        // Child 3, the close control, starts below the media and still fits inside the template.
        assertTrue(template.getChildAt(3).getTop() >= media.getBottom());
        assertTrue(template.getChildAt(3).getBottom() <= template.getHeight());
    }

    @Test
    public void exposureClickAndCloseOfTheFeedViewReachTheEventListener() {
        load("x-3", 300, 100, true);
        FrameLayout frame = show(DisplayUtil.getScreenWidth());
        // Advancing the looper clock by one second is enough for the exposure to be reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("exposed"), events);
        // A tap near the top-left corner of the feed view counts as a click.
        assertEquals(1, TestServers.tap(feedView, 1, 1).size());
        assertEquals(List.of("exposed", "clicked"), events);
        // The click is also reported to the tracking server, asynchronously, so the test polls for
        // the hit.
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/click/x-3"));
        ((ViewGroup) feedView).getChildAt(3).performClick();
        // Closing passes the feed view itself as the third event, and the view removes itself from
        // the frame.
        assertSame(feedView, events.get(2));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void templateWithoutWidthReportsRenderFail() {
        // The request has no width, and the frame is zero wide as well.
        load("x-4", 0, 100, true);
        show(0);
        // A render failure is reported exactly once, with ERROR_RENDER, and leaves the view
        // INVISIBLE.
        assertEquals(List.of(CJADSdk.ERROR_RENDER), events);
        assertEquals(View.INVISIBLE, feedView.getVisibility());
    }
}
