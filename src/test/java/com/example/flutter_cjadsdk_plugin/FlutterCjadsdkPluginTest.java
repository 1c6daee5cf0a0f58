/*
 * Checks the Flutter plugin's native ad view against local ad servers. attach wires the plugin to
 * a messenger that decodes each outgoing message into sent, keeps each channel's handler and
 * captures the registered view factories. It then registers an app with the blk server and the
 * mediation backend and starts mediation. loadNativeAd sends a loadNativeAd call through the
 * captured handler and waits for its reply. The tests cover an ad loaded before its view exists,
 * one loaded after, a failed load, and how disposal clears the global view references.
 */
package com.example.flutter_cjadsdk_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cj.mobile.TestServers;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

@RunWith(RobolectricTestRunner.class)
public class FlutterCjadsdkPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The host's side: what the plugin sent to Dart, its channel handlers and view factories. */
    private final List<List<?>> sent = new ArrayList<>();
    /**
     * Keyed by channel name; a later handler set for the same channel replaces the earlier one.
     */
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    /**
     * Decoded replies in arrival order; loadNativeAd waits only until this is non-empty, so a test
     * that loads twice must clear it in between.
     */
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void attach() throws Exception {
        // The native content reference is global, so it is reset before each test to keep a view
        // from an earlier test out of the checks.
        MacroDefineKt.setComponentNativeContent(null);
        BinaryMessenger messenger = new BinaryMessenger() {
            @Override
            public void send(String channel, ByteBuffer message) {
                sent.add((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message));
            }

            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
                handlers.put(channel, handler);
            }
        };
        // The registry callback returns true only when no factory was registered yet for that view
        // type.
        new FlutterCjadsdkPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger,
                (type, factory) -> factories.put(type, factory) == null));
        TestServers.blk().registerApp("flutter-blk", "flutter-secret", null);
        // Registers the mediation app with ls 0 and one platform triple: blk, with the id and
        // secret of the blk app registered just above.
        TestServers.mediationBackend().registerApp("flutter-app", 0, "blk", "flutter-blk", "flutter-secret");
        TestServers.initMediation("flutter-app");
    }

    private void loadNativeAd(String codeId) {
        Map<String, Object> args = new HashMap<>();
        args.put("codeId", codeId);
        args.put("width", 300);
        // 300 by 100 is the requested template size; at density 1 the laid-out ad is expected to
        // be 100 px high.
        args.put("height", 100);
        handlers.get(FlutterCjadsdkPlugin.CHANNEL).onMessage(
                StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList("loadNativeAd", args)),
                reply -> replies.add(StandardMessageCodec.INSTANCE.decodeMessage(reply)));
        // The reply can arrive later on the main thread, so this waits for it instead of reading
        // replies at once.
        TestServers.awaitMain(() -> !replies.isEmpty());
    }

    private FrameLayout createView() {
        // View id 1 with no creation arguments.
        PlatformView view = factories.get(FlutterCjadsdkPlugin.NATIVE_VIEW_TYPE).create(app, 1, null);
        return (FrameLayout) view.getView();
    }

    @Test
    public void anAdLoadedBeforeItsViewShowsThereAndReportsItsHeight() {
        TestServers.registerAd("flutter-early", 500, null);
        loadNativeAd("flutter-early");
        assertEquals("success", ((List<?>) replies.get(0)).get(0));
        View ad = MacroDefineKt.getPendingNativeAdView();

        FrameLayout host = createView();
        // Creating the view takes the pending ad into it and clears the pending slot.
        assertSame(host, ad.getParent());
        assertNull(MacroDefineKt.getPendingNativeAdView());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(host);
        // The height message is sent only after layout, so this waits for a first message and then
        // idles the looper to flush any others.
        TestServers.awaitMain(() -> !sent.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The template's laid-out height: the requested 100 dp at density 1.
        assertEquals(100, ad.getHeight());
        // Every message sent, not just the first, must carry the laid-out height.
        for (List<?> message : sent) {
            assertEquals(Arrays.asList("nativeAdLoadSuccess", Map.of("height", ad.getHeight())), message);
        }
    }

    @Test
    public void anAdLoadedAfterItsViewShowsAtOnceAndAFailureAnswersWithAnError() {
        FrameLayout host = createView();
        TestServers.registerAd("flutter-late", 500, null);
        loadNativeAd("flutter-late");
        // With the view already present, the loaded ad is added to it straight away.
        assertEquals(1, host.getChildCount());
        replies.clear();
        // No ad was registered for this code id, so the load answers with an error.
        loadNativeAd("flutter-none");
        assertEquals("error", ((List<?>) replies.get(0)).get(0));
    }

    @Test
    public void disposeClearsTheGlobalsOnlyForItsOwnView() {
        PlatformViewFactory factory = factories.get(FlutterCjadsdkPlugin.NATIVE_VIEW_TYPE);
        PlatformView first = factory.create(app, 1, null);
        PlatformView second = factory.create(app, 2, null);
        // The second view created holds both globals, so disposing the first view leaves them
        // pointing at the second.
        first.dispose();
        assertSame(second.getView(), MacroDefineKt.getComponentNativeContent());
        assertSame(second.getView(), MacroDefineKt.getComponentBanner());
        second.dispose();
        assertNull(MacroDefineKt.getComponentNativeContent());
        assertNull(MacroDefineKt.getComponentBanner());
    }
}
