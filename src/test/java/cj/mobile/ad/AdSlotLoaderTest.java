/*
 * Robolectric tests of AdSlotLoader loading each ad type from the blk server after a
 * CJMobileAd.init whose app has a blk entry. One dynamic proxy acts as every CJ listener, and an
 * AdCallback records loads and errors; both write to the shared events list, so tests compare the
 * exact sequence of calls. Ads are placed with TestServers.registerAd. Tests then wait for
 * callbacks, backend reports, reward notices and loss notices. They cover bid discount and floor,
 * the load timeout, show and click on native views, reward timing and the mapping of pattern
 * types.
 */
package cj.mobile.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cj.mobile.R;
import cj.mobile.CJMobileAd;
import cj.mobile.TestServers;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.activity.AdActivity;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.stub.BlkAdServer;
import cj.mobile.stub.MediationBackend;
import cj.mobile.util.AdCallback;
import crypto.SignUtils;

/** AdSlotLoader as the mediation layer drives it, after CJMobileAd.init with a blk entry. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotLoaderTest {
    final MediationBackend backend = TestServers.mediationBackend();
    final BlkAdServer blk = TestServers.blk();
    final List<String> events = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Every CJ listener: records the method and a String argument. */
    final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CJSplashListener.class,
            CJInterstitialListener.class, CJRewardListener.class, CJBannerListener.class, CJNativeExpressListener.class,
            CJRenderListener.class}, (proxy, method, args) -> {
        // An event is the method name plus the first argument when that is a String, so onReward
        // with a token becomes "onReward <token>" and onShow becomes "onShow".
        events.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
        return null;
    });
    /**
     * Entries look like "error <codeId>" and "loaded <codeId> <price>".
     */
    final AdCallback callback = new AdCallback() {
        public void onError(String plat, String codeId) { events.add("error " + codeId); }

        public void onLoadSuccess(String plat, String codeId, int price) { events.add("loaded " + codeId + " " + price); }
    };

    @Before
    public void initWithBlk() throws Exception {
        blk.registerApp("l-blk", "l-secret", null);
        backend.registerApp("l-app", 0, "blk", "l-blk", "l-secret");
        assertEquals("success", TestServers.initMediation("l-app"));
    }

    /** A bidding loader at floor 1000 and discount 1500 that loads codeId (slot "s-" + codeId) as type. */
    AdSlotLoader load(String type, String codeId, int floor) {
        // The floor comes from the argument and the discount rate is always 1500.
        AdSlotLoader l = new AdSlotLoader().setBiddingEnabled(true).setFloorPrice(floor).setDiscountRate(1500).setChannel("ch", "tag");
        String slot = "s-" + codeId;
        switch (type) {
            // Splash and banner take the slot before the code id, while the other load methods
            // take the code id first.
            case "splash": l.loadSplash(activity, "u", slot, codeId, 0, 0, (CJSplashListener) listener, callback); break;
            case "interstitial": l.loadInterstitial(activity, "u", codeId, slot, (CJInterstitialListener) listener, callback); break;
            case "reward": l.loadReward(activity, "u", codeId, slot, (CJRewardListener) listener, callback); break;
            case "banner": l.loadBanner(activity, "u", slot, codeId, (CJBannerListener) listener, callback); break;
            case "express": l.loadNativeExpress(activity, "u", codeId, slot, 300, 100, (CJNativeExpressListener) listener, callback); break;
            default: l.loadNativeRender(activity, "u", codeId, slot, (CJRenderListener) listener, callback);
        }
        return l;
    }

    /**
     * Report fields are compared as strings, so the price is passed as "1048".
     */
    void awaitReport(String event, String codeId, String price) {
        TestServers.awaitMain(() -> backend.reports.stream().anyMatch(r -> event.equals(r.get("event"))
                && codeId.equals(r.get("codeId")) && price.equals(r.get("price"))));
    }

    @Test
    public void eachLoadGivesTheDiscountedBidAndABidUnderTheFloorAnError() {
        // The oaid is set before any load and checked on every request at the end.
        CJMobileAd.setOaid(activity, "oaid-l");
        for (String type : new String[]{"splash", "interstitial", "reward", "banner", "express", "render"}) {
            String codeId = "l-" + type;
            TestServers.registerAd(codeId, 1234, null);
            // A floor of 1235, one above the bid of 1234, must end in an error.
            load(type, codeId, 1235);
            TestServers.awaitMain(() -> events.contains("error " + codeId));
            load(type, codeId, 1000);
            // A bid of 1234 less 15% is 1048.9; the expected price of 1048 is that value rounded
            // down.
            TestServers.awaitMain(() -> events.contains("loaded " + codeId + " 1048"));
            awaitReport("load", codeId, "1048");
        }
        // The ids the host's CustomController hands over go with every ad request.
        assertTrue(blk.adRequests.stream().filter(r -> r.optString("codeId").matches("l-(splash|interstitial|reward|banner|express|render)"))
                .allMatch(r -> r.optString("oaid").equals("oaid-l")));
    }

    @Test
    public void noAnswerFailsOnceByTheTimeoutAndTheLossNoticeSaysSo() {
        // The server holds its answer for "l-held" until this latch is counted down.
        CountDownLatch hold = new CountDownLatch(1);
        blk.heldAnswers.put("l-held", hold);
        TestServers.registerAd("l-held", 1234, null);
        TestServers.registerAd("l-first", 1234, null);
        // The same loader's earlier load, answered a second before: its timer no longer counts.
        AdSlotLoader loader = load("interstitial", "l-first", 1000);
        // If the first load's timer still counted after the extra second, it would fire inside the
        // window checked below.
        TestServers.awaitMain(() -> events.remove("loaded l-first 1048"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        loader.loadInterstitial(activity, "u", "l-held", "s-l-held", (CJInterstitialListener) listener, callback);
        // Timing is measured from the moment the request reaches the server.
        TestServers.awaitMain(() -> blk.adRequests.stream().anyMatch(r -> r.optString("codeId").equals("l-held")));
        // Nothing may be reported during the first 2999 ms after the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(List.of(), events);
        // This last millisecond reaches three seconds, and only afterwards is the answer released,
        // so it arrives too late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        hold.countDown();
        // The test waits until the late answer has been read, so any success callback for it would
        // already be in events.
        TestServers.awaitMain(() -> loader.interstitialAd.getBidPrice() == 1234);
        assertEquals(List.of("error l-held"), events);
        loader.sendLossNotify(2000);
        TestServers.awaitMain(() -> blk.lossNotices.stream().anyMatch(n -> n.optString("codeId").equals("l-held")
                && n.optString("loss_reason").equals("200")));
    }

    @Test
    public void nativeShowAndClickReachTheListenersAndTheReports() {
        for (String type : new String[]{"express", "render"}) {
            String codeId = "l-show-" + type;
            TestServers.registerAd(codeId, 1234, null);
            AdSlotLoader loader = load(type, codeId, 1000);
            TestServers.awaitMain(() -> events.contains("loaded " + codeId + " 1048"));
            // The frame gives the view a size of 320x400 inside the activity.
            FrameLayout frame = new FrameLayout(activity);
            activity.setContentView(frame, new FrameLayout.LayoutParams(320, 400));
            // Express clicks the loader's own feed view, while render clicks a plain view that
            // bindRenderView lists as clickable.
            View clicked = type.equals("render") ? new View(activity) : loader.getFeedView();
            frame.addView(clicked);
            if (type.equals("render")) {
                loader.bindRenderView(activity, frame, List.of(clicked), codeId, 1048, 1500, (CJRenderListener) listener);
            }
            // Two seconds of main-looper time pass before the tap, after which the test expects
            // onShow to have been called.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The click is expected to start exactly one activity.
            assertEquals(1, TestServers.tap(clicked, 1, 1).size());
            assertEquals(List.of("loaded " + codeId + " 1048", "onShow", "onClick"), events);
            awaitReport("show", codeId, "1048");
            awaitReport("click", codeId, "1048");
            events.clear();
        }
    }

    @Test
    public void rewardIsVerifiedAfterASecondWithServerVerifyAndAtOnceWithout() {
        for (boolean serverVerify : new boolean[]{true, false}) {
            String codeId = "l-reward-" + serverVerify;
            TestServers.registerAd(codeId, 1234, null);
            AdSlotLoader loader = load("reward", codeId, 1000).setServerVerify(serverVerify);
            TestServers.awaitMain(() -> events.contains("loaded " + codeId + " 1048"));
            // Seconds since the epoch, rounded down, to match the notice's time field.
            long shownAt = System.currentTimeMillis() / 1000;
            loader.showRewardAd(activity);
            // The activity is built from the intent that showRewardAd started, so its views exist
            // and can be clicked.
            AdActivity page = Robolectric.buildActivity(AdActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            page.findViewById(R.id.cj_reward_cta_bt).performClick();
            long clickedAt = System.currentTimeMillis() / 1000;
            // The token is the MD5 of the slot id followed by the app key, for example
            // "s-l-reward-true" plus "l-app".
            String token = SignUtils.md5("s-" + codeId + "l-app");
            assertEquals(List.of("loaded " + codeId + " 1048", "onShow", "onClick", "onReward " + token), events.subList(0, 4));
            awaitReport("show", codeId, "1048");
            awaitReport("click", codeId, "1048");
            TestServers.awaitMain(() -> backend.rewards.stream().anyMatch(r -> r.get("slotId").equals("s-" + codeId)));
            List<Map<String, String>> notices = backend.rewards.stream().filter(r -> r.get("slotId").equals("s-" + codeId)).toList();
            // Exactly one notice is expected for this slot, and it is marked valid.
            assertEquals(List.of("true"), notices.stream().map(r -> r.get("valid")).toList());
            long time = Long.parseLong(notices.get(0).get("time"));
            // With server verify, the notice time is at least a second after showing. Without it,
            // the notice time is no later than the click's second.
            assertTrue(serverVerify ? time >= shownAt + 1 : time <= clickedAt);
            events.clear();
        }
    }

    @Test
    public void renderInfoMapsPatternTypes() {
        AdSlotLoader loader = new AdSlotLoader();
        // Each pair maps a pattern type to an expected render type: 1 to 1, 3 to 2, 2 to 3, and 7
        // to 1.
        for (int[] pair : new int[][]{{1, 1}, {3, 2}, {2, 3}, {7, 1}}) {
            // This proxy answers getAdPatternType and returns null for every other method.
            loader.fillRenderInfo((NativeAdData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NativeAdData.class},
                    (proxy, method, args) -> method.getName().equals("getAdPatternType") ? pair[0] : null));
            assertEquals(pair[1], loader.getRenderInfo().getAdType());
        }
    }
}
