/*
 * Robolectric tests of the blk SDK's own init and runtime helpers, run against the blk server. The
 * init helper builds a config with logging and HTTPS on and a Result callback, then drives the
 * main looper until onSuccess or onFail has been called, so each test reads a finished outcome.
 * The tests cover success with a report config, a wrong secret, an unreachable host, crash
 * reports, and NetworkUtil's view of wifi, mobile and no network.
 */
package cj.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;

import cj.mobile.TestServers;
import cj.mobile.blk.api.CJADSdkConfig;
import cj.mobile.blk.api.InitCallback;
import cj.mobile.stub.BlkAdServer;

@RunWith(RobolectricTestRunner.class)
public class CJADSdkTest {
    /**
     * The fields are volatile so that writes made by the callback are visible to the polling loop.
     * A null code means onFail has not been called.
     */
    static class Result implements InitCallback {
        volatile boolean success;
        volatile Integer code;
        volatile String message;

        public void onSuccess() { success = true; }

        public void onFail(int code, String message) { this.message = message; this.code = code; }
    }

    static Result init(String appId, String secret) {
        TestServers.blk();
        Result result = new Result();
        CJADSdk.getInstance().init(RuntimeEnvironment.getApplication(), new CJADSdkConfig.Builder()
                .appId(appId).appSecret(secret).showLog(true).useHttps(true).setInitCallback(result).build());
        TestServers.awaitMain(() -> result.success || result.code != null);
        return result;
    }

    @Test
    public void registeredAppReachesOnSuccessWithLoggingOnAndItsReportConfig() throws Exception {
        TestServers.blk().registerApp("app-ok", "s1", new JSONObject().put("ipv6", "1"));
        // Logging is turned off first, so the next assertion shows that init turned it on because
        // of showLog(true).
        Logger.enabled = false;
        assertTrue(init("app-ok", "s1").success);
        assertTrue(Logger.enabled);
        // The server's report config {"ipv6":"1"} turns the ipv6 report on.
        assertTrue(Ipv6ReportUtil.shouldReportIpv6());
    }

    @Test
    public void wrongSecretGetsTheServersCodeAndMessage() {
        TestServers.blk().registerApp("app-2", "right", null);
        Result result = init("app-2", "wrong");
        // Both the code and the message come from the server's answer.
        assertEquals(BlkAdServer.BAD_SIGN, (int) result.code);
        assertEquals("sign mismatch", result.message);
    }

    @Test
    public void noServerGetsTheSdksNetworkCode() throws Exception {
        TestServers.blk();
        String host = System.getProperty(CJADSdk.HOST_PROPERTY);
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(CJADSdk.HOST_PROPERTY, "127.0.0.1:" + closed.getLocalPort());
        }
        try {
            assertEquals(CJADSdk.ERROR_NETWORK, (int) init("app-ok", "s1").code);
        } finally {
            // The host property is process-wide, so it is restored for the tests that follow.
            System.setProperty(CJADSdk.HOST_PROPERTY, host);
        }
    }

    @Test
    public void crashReportReachesTheServer() {
        BlkAdServer blk = TestServers.blk();
        blk.registerApp("app-crash", "s", null);
        init("app-crash", "s");
        // The report is sent after init, and the server is expected to receive a stack that
        // contains "boom".
        CrashReporter.report(new IllegalStateException("boom"));
        TestServers.awaitMain(() -> blk.crashReports.stream().anyMatch(r -> r.optString("stack").contains("boom")));
    }

    @Test
    public void networkUtilSeesWifiMobileAndNone() {
        TestServers.blk().registerApp("app-net", "s", null);
        init("app-net", "s");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step sets both network types: wifi alone counts as wifi and connected, mobile alone
        // as connected but not wifi, and neither as not connected.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected(ConnectivityManager.TYPE_WIFI));
        assertTrue(NetworkUtil.isWifiConnected());
        assertTrue(NetworkUtil.isNetworkConnected());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected(ConnectivityManager.TYPE_MOBILE));
        assertFalse(NetworkUtil.isWifiConnected());
        assertTrue(NetworkUtil.isNetworkConnected());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(NetworkUtil.isNetworkConnected());
    }

    private static NetworkInfo connected(int type) {
        // Builds a NetworkInfo in the connected state for the given type.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
