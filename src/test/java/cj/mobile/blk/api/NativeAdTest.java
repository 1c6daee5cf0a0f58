/*
 * Covers NativeAd loading and the NativeAdData it yields, against the stub server. load starts a
 * request and waits until the listener sets either data or error, and container builds a 100 x 100
 * frame in a shown activity for binding. Tests check the decoded fields and image binding, the bid
 * floor sent in the request, the distinct error codes, exposure that depends on the visible share,
 * clicks that open AdActivity, video playback in a container sized to the image, and win and loss
 * notices.
 */
package cj.mobile.blk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cj.mobile.TestServers;
import cj.mobile.ads.CJADSdk;
import cj.mobile.ads.Impression;
import cj.mobile.blk.base.activity.AdActivity;
import cj.mobile.stub.BlkAdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    final List<String> events = new ArrayList<>();
    /**
     * Set by the load listener; load clears both first so a result from an earlier load can't end
     * the wait.
     */
    NativeAdData data;
    AdError error;

    NativeAd load(String codeId, int bidFloor) {
        return load(new NativeAd(new AdRequest.Builder().setCodeId(codeId).setBidFloor(bidFloor).build(),
                new NativeAdLoadListener() {
                    // Only the first ad in the list is kept.
                    public void onAdLoad(List<NativeAdData> list) { data = list.get(0); }

                    public void onAdError(AdError e) { error = e; }
                }));
    }

    /**
     * Also reused to load again with a loader whose earlier load failed.
     */
    NativeAd load(NativeAd ad) {
        data = null;
        error = null;
        ad.loadAd();
        TestServers.awaitMain(() -> data != null || error != null);
        return ad;
    }

    /** A 100x100 container inside a 100x100 frame of a shown activity, moved down by shift px. */
    static FrameLayout container(int shift) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // The shift moves the container down inside the 100 px frame: at 60, only 40 of its 100
        // rows are inside the frame.
        container.setTranslationY(shift);
        frame.addView(container, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(frame, new ViewGroup.LayoutParams(100, 100));
        // Lets the pending layout run so the container has its size before the test binds to it.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    NativeAdAllEventListener recorder() {
        return new NativeAdAllEventListener() {
            public void onAdExposed() { events.add("exposed"); }

            public void onAdClicked() { events.add("clicked"); }

            public void onAdClose(View view) { events.add("close"); }

            public void onAdRenderFail(AdError e) { events.add("fail"); }
        };
    }

    @Test
    public void loadedAdComesFromTheInventoryThroughASignedRequestAndShowsItsImage() throws Exception {
        TestServers.initBlk("n-app", "s");
        TestServers.registerAd("n-1", 300, null);
        // A floor of 120 is below the ad's price of 300, so the load fills.
        load("n-1", 120);
        assertEquals("T-n-1", data.getTitle());
        assertEquals("D-n-1", data.getDesc());
        AFImage image = data.getImageList().get(0);
        assertEquals("https://" + TestServers.blk().host() + "/media/n-1.png", image.getImageUrl());
        assertEquals(640, image.getWidth());
        assertEquals(360, image.getHeight());
        assertEquals("Open", data.getCTAText());
        assertEquals(1, data.getAdPatternType());
        assertEquals(300, data.getBidPrice());
        AdAppInfo app = data.getAdAppInfo();
        assertEquals("App|Dev|1.2", app.getAppName() + "|" + app.getAuthorName() + "|" + app.getVersionName());
        assertTrue(app.getAppLogo().endsWith("/media/icon.png"));
        FrameLayout media = container(0);
        data.bindMediaView(media, null);
        // The image is loaded after binding returns, hence the wait for a drawable.
        TestServers.awaitMain(() -> ((ImageView) media.getChildAt(0)).getDrawable() != null);

        BlkAdServer blk = TestServers.blk();
        JSONObject request = blk.adRequests.stream().filter(r -> r.optString("codeId").equals("n-1")).findFirst().get();
        // The request carries the Impression as Base64 of its wire bytes; decoding it gives back
        // the floor passed to setBidFloor.
        assertEquals(120, (int) Impression.ADAPTER.decode(Base64.getDecoder().decode(request.getString("impression"))).bidFloor);
    }

    @Test
    public void noFillRefusedAppAndNoNetworkGiveDistinctCodesAndAFailedLoaderLoadsAgain() {
        TestServers.initBlk("n-app", "s");
        TestServers.registerAd("n-2", 100, null);
        // A price of 100 under a floor of 101 gives ERROR_NO_FILL; once the ad is registered at
        // 101 the same loader fills, so a price equal to the floor is accepted.
        NativeAd ad = load("n-2", 101);
        assertEquals(CJADSdk.ERROR_NO_FILL, error.getErrorCode());
        TestServers.registerAd("n-2", 101, null);
        load(ad);
        assertEquals(101, data.getBidPrice());
        // The app is registered with one secret but initialised with another, which the server
        // refuses.
        TestServers.blk().registerApp("n-app2", "right", null);
        TestServers.initBlk("n-app2", "wrong");
        load("n-2", 0);
        assertEquals(CJADSdk.ERROR_REFUSED, error.getErrorCode());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither mobile nor wifi network info, the load fails with ERROR_NETWORK.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        load("n-2", 0);
        assertEquals(CJADSdk.ERROR_NETWORK, error.getErrorCode());
    }

    @Test
    public void exposureOnlyPastThePercentAndOnce() {
        TestServers.initBlk("n-app", "s");
        TestServers.registerAd("n-3", 100, null);
        load("n-3", 0);
        // 40 % inside the frame: no exposure even after two seconds.
        FrameLayout container = container(60);
        data.bindViewForInteraction(container, Collections.emptyList(), recorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.emptyList(), events);
        // At a shift of 40, 60 % is inside, so the threshold lies between 40 and 60 %; after two
        // more seconds exposure is reported exactly once.
        container.setTranslationY(40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList("exposed"), events);
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/show/n-3"));
    }

    @Test
    public void clickOpensTheLandingPageAndHitsTheClickUrlUntilDestroyed() {
        TestServers.initBlk("n-app", "s");
        TestServers.registerAd("n-4", 100, null);
        NativeAd ad = load("n-4", 0);
        FrameLayout container = container(0);
        View button = new View(container.getContext());
        container.addView(button);
        data.bindViewForInteraction(container, Collections.singletonList(button), recorder());
        // One tap on the bound button starts exactly one activity.
        List<Intent> started = TestServers.tap(button, 1, 1);
        assertEquals(1, started.size());
        Intent intent = started.get(0);
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        String landing = "https://" + TestServers.blk().host() + "/landing/n-4";
        // Starting AdActivity with that intent shows a WebView that loads the landing URL.
        Activity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(landing, shadowOf(webView).getLastLoadedUrl());
        TestServers.awaitMain(() -> TestServers.blk().trackingHits.contains("/track/click/n-4"));
        // A single tap gives exactly one clicked event.
        assertEquals(1, Collections.frequency(events, "clicked"));
        ad.destroyAd();
        // After destroyAd the button starts nothing more.
        assertEquals(List.of(), TestServers.tap(button, 1, 1));
    }

    @Test
    public void videoStartsAndCompletesInAContainerSizedToTheImage() {
        TestServers.initBlk("n-app", "s");
        String video = "https://" + TestServers.blk().host() + "/media/n-5.mp4";
        // The video reports 1000 ms, so two simulated seconds are enough to complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestServers.registerAd("n-5", 100, video);
        load("n-5", 0);
        assertEquals(2, data.getAdPatternType());
        FrameLayout container = container(0);
        data.bindMediaView(container, new NativeAdData.NativeAdMediaListener() {
            public void onVideoLoad() { events.add("load"); }

            public void onVideoStart() { events.add("start"); }

            public void onVideoPause() { events.add("pause"); }

            public void onVideoResume() { events.add("resume"); }

            public void onVideoCompleted() { events.add("completed"); }

            public void onVideoError(AdError e) { events.add("error " + e.getMessage()); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load", "start"), events);
        // The container is 100 px wide and the image is 640 x 360, so its height is 100 * 360 /
        // 640 = 56 by integer division.
        assertEquals(100 * 360 / 640, container.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("load", "start", "completed"), events);
    }

    @Test
    public void winAndLossNoticesReachTheServer() {
        TestServers.initBlk("n-app", "s");
        TestServers.registerAd("n-6", 100, null);
        NativeAd ad = load("n-6", 0);
        // The map values are ints, and the server records them as strings, e.g. "90"; each notice
        // carries the ad's id, a-n-6.
        ad.sendWinNotify(Map.of("win_first_price", 90, "win_highest_loss_price", 80));
        ad.sendLossNotify(Map.of("loss_first_price", 70, "loss_reason", 100));
        BlkAdServer blk = TestServers.blk();
        TestServers.awaitMain(() -> blk.winNotices.stream().anyMatch(n -> n.optString("adId").equals("a-n-6")
                && n.optString("win_first_price").equals("90") && n.optString("win_highest_loss_price").equals("80")));
        TestServers.awaitMain(() -> blk.lossNotices.stream().anyMatch(n -> n.optString("adId").equals("a-n-6")
                && n.optString("loss_first_price").equals("70") && n.optString("loss_reason").equals("100")));
    }
}
