package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import cj.mobile.stub.BlkAdServer;

/** The stand-in servers, started once and pointed at by the SDK's address settings. */
public final class TestServers {
    private static BlkAdServer blk;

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

    /** Runs the main looper's tasks until the condition holds; fails after 10 s. */
    public static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
