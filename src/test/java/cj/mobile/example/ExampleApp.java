/*
 * Runs the SDK end to end as a host app would, printing each answer instead of asserting. It first
 * registers an app, a video slot and three ads on the test servers. It then goes through the steps
 * in order: init, a splash load and show, a reward load and show (building the AdActivity the SDK
 * asked for), a native express load with layout of its feed view, video content, and the
 * background settings helper. Every callback appends text to the shared out buffer, and await()
 * waits until that buffer is non-empty, prints it and clears it, so the steps run one after
 * another.
 */
package cj.mobile.example;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.prilalix.mnhd.util.OemBackgroundPermissionHelper;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.mobile.CJMobileAd;
import cj.mobile.CJVideoContent;
import cj.mobile.TestServers;
import cj.mobile.ad.AdSlotLoader;
import cj.mobile.blk.base.activity.AdActivity;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.util.AdCallback;

/**
 * The example: an app's part, run under Robolectric as the host. Not a test (it asserts nothing);
 * run it with the README's start command. Each step prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    private static final String USER = "example-user";
    /**
     * A non-empty buffer means the current step has answered.
     */
    private final StringBuilder out = new StringBuilder();

    private void print(String line) {
        System.out.println("[example] " + line);
    }

    /** Waits for the step's answer and prints it. */
    private void await(String name) {
        // Returns on the first text; anything a step appends after this stays in out and is
        // printed by the next await.
        TestServers.awaitMain(() -> out.length() > 0);
        print(name + ": " + out);
        // Emptied so that the next await waits for new text.
        out.setLength(0);
    }

    /**
     * Prints the step name with the platform, codeId and, on success, the price.
     */
    private AdCallback loaded(String name) {
        return new AdCallback() {
            public void onError(String plat, String codeId) { out.append(name).append(" failed ").append(plat).append('-').append(codeId); }

            public void onLoadSuccess(String plat, String codeId, int price) { out.append(name).append(" loaded ").append(plat).append('-').append(codeId).append(" at price ").append(price); }
        };
    }

    @Test
    public void run() throws Exception {
        // The stand-in servers on 127.0.0.1, with the SDK's address settings pointed at them.
        TestServers.blk().registerApp("example-blk", "example-secret", null);
        TestServers.mediationBackend().registerApp("example-app", 0,
                "blk", "example-blk", "example-secret", "ks", "500100", "");
        TestServers.mediationBackend().registerSlot("example-videos", "ks", "9001");
        TestServers.registerAd("example-splash", 900, null);
        TestServers.registerAd("example-reward", 1200, null);
        TestServers.registerAd("example-native", 700, null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);

        // Init must finish before any loader runs, hence the await right after it.
        CJMobileAd.init(activity, "example-app", new CJInitListener() {
            public void initFailed(String message) { out.append("initFailed ").append(message); }

            public void initSuccess() { out.append("initSuccess"); }
        });
        await("init");

        AdSlotLoader splash = new AdSlotLoader().setBiddingEnabled(true);
        splash.loadSplash(activity, USER, "example-splash-slot", "example-splash", 1080, 1920, new CJSplashListener() {
            public void onShow() { out.append("onShow"); }

            public void onClick() { out.append("onClick"); }

            public void onClose() { out.append("onClose"); }
        }, loaded("splash"));
        await("splash load");
        // Shows into the activity's frame; the first callback that answers, normally onShow, ends
        // the next wait.
        splash.showSplashAd(screen);
        await("splash show");

        AdSlotLoader reward = new AdSlotLoader().setBiddingEnabled(true);
        reward.loadReward(activity, USER, "example-reward", "example-reward-slot", new CJRewardListener() {
            public void onShow() { out.append("onShow"); }

            public void onClick() { out.append("onClick"); }

            public void onVideoStart() { out.append("onVideoStart"); }

            public void onVideoEnd() { out.append("onVideoEnd"); }

            public void onReward(String token) { out.append("onReward ").append(token); }

            public void onClose() { out.append("onClose"); }
        }, loaded("reward"));
        await("reward load");
        // Under Robolectric a requested activity is only recorded, so the next line builds
        // AdActivity from the intent the SDK sent.
        reward.showRewardAd(activity);
        // The host starts the activity the SDK asked for.
        Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        await("reward show");

        AdSlotLoader nativeAd = new AdSlotLoader().setBiddingEnabled(true);
        nativeAd.loadNativeExpress(activity, USER, "example-native", "example-native-slot", 300, 100,
                (CJNativeExpressListener) null, loaded("native express"));
        await("native express load");
        View feed = nativeAd.getFeedView();
        // Clears what the splash left in the frame before the feed view is added.
        screen.removeAllViews();
        screen.addView(feed);
        // Waits for the view to become visible and be laid out with a height before its size is
        // printed.
        TestServers.awaitMain(() -> feed.getVisibility() == View.VISIBLE && feed.getHeight() > 0);
        print("native express feed view: " + feed.getWidth() + " x " + feed.getHeight() + " px");

        new CJVideoContent().loadVideoContent(activity, "example-videos", new CJVideoContentListener() {
            // Prints the Bundle of arguments the SDK put on the fragment.
            public void onLoad(Fragment fragment) { out.append("onLoad ").append(fragment.getArguments()); }

            public void onError(String code, String message) { out.append("onError ").append(code).append(' ').append(message); }
        });
        await("video content");

        // The returned code is passed back to getGuideMessage to choose the guide text.
        int result = OemBackgroundPermissionHelper.openStartupAndBackgroundSettings(activity);
        print("background settings: result " + result + ", guide:\n"
                + OemBackgroundPermissionHelper.getGuideMessage(result, activity));
    }
}
