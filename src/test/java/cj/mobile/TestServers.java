package cj.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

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
