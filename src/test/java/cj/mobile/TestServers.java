package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import cj.mobile.ads.AdApp;
import cj.mobile.ads.AdEvents;
import cj.mobile.ads.AdImage;
import cj.mobile.ads.ByteString;
import cj.mobile.ads.CJADSdk;
import cj.mobile.ads.CreativeMarkup;
import cj.mobile.ads.ResponseAds;
import cj.mobile.ads.ResponseCreative;
import cj.mobile.blk.api.CJADSdkConfig;
import cj.mobile.listener.CJInitListener;
import cj.mobile.stub.BlkAdServer;
import cj.mobile.stub.MediationBackend;

/**
 * Starts the stand-in servers once per run and points the SDK's address settings at them. Call
 * before any SDK class reads its address.
 */
public final class TestServers {
    private static BlkAdServer blk;
    private static MediationBackend mediationBackend;

    private TestServers() {
    }

    /** The blk ad server: its host in cj.mobile.blk.host, its certificate trusted. */
    public static synchronized BlkAdServer blk() {
        if (blk == null) {
            try {
                blk = BlkAdServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("cj.mobile.blk.host", blk.host());
            HttpsURLConnection.setDefaultSSLSocketFactory(blk.clientContext().getSocketFactory());
        }
        return blk;
    }

    /** The mediation backend: its address in cj.mobile.api.url. */
    public static synchronized MediationBackend mediationBackend() {
        if (mediationBackend == null) {
            try {
                mediationBackend = MediationBackend.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("cj.mobile.api.url", mediationBackend.url());
        }
        return mediationBackend;
    }

    /** Inits the blk SDK as appId with secret; the app is registered with that secret unless it already is. */
    public static void initBlk(String appId, String secret) {
        if (!blk().apps.containsKey(appId)) blk.registerApp(appId, secret, null);
        CJADSdk.getInstance().init(RuntimeEnvironment.getApplication(), new CJADSdkConfig.Builder()
                .appId(appId).appSecret(secret).useHttps(true).build());
    }

    /**
     * Registers for codeId an ad with the given bid: title "T-codeId", desc "D-codeId", CTA "Open",
     * a 640x360 image, app info, landing, show and click URLs on the server, pattern type 2 with a
     * video URL, else 1.
     */
    public static ResponseAds registerAd(String codeId, int bidPrice, String videoUrl) {
        String base = "https://" + blk().host();
        ResponseAds ad = new ResponseAds("r-" + codeId, "a-" + codeId, bidPrice, 1, 1,
                new AdEvents(Collections.singletonList(base + "/track/show/" + codeId),
                        Collections.singletonList(base + "/track/click/" + codeId), ByteString.EMPTY),
                new ResponseCreative("c-" + codeId, new CreativeMarkup("T-" + codeId, "D-" + codeId,
                        Collections.singletonList(new AdImage(base + "/media/" + codeId + ".png", 640, 360, ByteString.EMPTY)),
                        "Open", videoUrl != null ? 2 : 1, videoUrl, ByteString.EMPTY),
                        base + "/landing/" + codeId, null, null, ByteString.EMPTY),
                new AdApp("App", "com.example.app", "1.2", "Dev", base + "/media/icon.png", null, null, ByteString.EMPTY),
                null, null, null, null, null, null, null, ByteString.EMPTY);
        blk.inventory.put(codeId, ad);
        return ad;
    }

    /**
     * CJMobileAd.init of appKey as at a process start (no config held yet); gives "success" (heard
     * on the main thread) or "failed " + the message.
     */
    public static String initMediation(String appKey) {
        CJMobileAd.setCachedConfig(null);
        return initAgain(appKey);
    }

    /** CJMobileAd.init of appKey in a process that may already hold a config; as initMediation. */
    public static String initAgain(String appKey) {
        mediationBackend();
        String[] result = new String[1];
        CJMobileAd.init(RuntimeEnvironment.getApplication(), appKey, new CJInitListener() {
            public void initFailed(String message) { result[0] = "failed " + message; }

            public void initSuccess() { result[0] = Looper.myLooper() == Looper.getMainLooper() ? "success" : "off main"; }
        });
        awaitMain(() -> result[0] != null);
        return result[0];
    }

    /** One tap as a finger makes it (down, move, up) at x, y on view; returns the activities that the tap started. */
    public static List<Intent> tap(View view, float x, float y) {
        // Activities started before the tap are not counted.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    /** Runs the main looper's tasks until the condition holds; fails after 30 s (room for a slow CI machine). */
    public static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
