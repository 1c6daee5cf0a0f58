/*
 * Robolectric tests of small runtime helpers in cj.mobile.ads. They cover the ipv6 switch read
 * from the report config, the HTTP error for a failed request, Preconditions in its throwing and
 * logging modes, and the thread classes that ThreadHelper and TaskScheduler run tasks on.
 */
package cj.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import cj.mobile.TestServers;

@RunWith(RobolectricTestRunner.class)
public class SdkRuntimeTest {
    @Test
    public void ipv6ReportOnlyForOne() throws Exception {
        // Only "1", with or without surrounding spaces, turns the switch on. "0", an empty value,
        // an absent key and "yes" all leave it off.
        String[] values = {"1", " 1 ", "0", "", null, "yes"};
        boolean[] expected = {true, true, false, false, false, false};
        for (int i = 0; i < values.length; i++) {
            JSONObject report = new JSONObject();
            // A null value leaves the key out of the report config.
            if (values[i] != null) report.put("ipv6", values[i]);
            ConfigCenter.instance.update(new JSONObject().put("reportConfig", report));
            // The value is the assertion message, so a failing case names its input.
            assertEquals(values[i], expected[i], Ipv6ReportUtil.shouldReportIpv6());
        }
    }

    @Test
    public void httpExceptionMessages() {
        String url = "https://" + TestServers.blk().host() + "/init";
        try {
            // The body is not JSON, so the server answers 500 and execute throws an HttpException
            // that carries the response.
            HttpResponse.execute(url, "application/json", "not json".getBytes(StandardCharsets.UTF_8));
            fail();
        } catch (HttpException e) {
            assertEquals(500, e.response.statusCode);
            assertEquals("http request error status code 500", e.getMessage());
        }
    }

    @Test
    public void preconditionsThrowOrLogAndReturnFalse() {
        try {
            // With the second argument true, a failed check throws, and the message is formatted
            // from "%s" and the arguments into "bad x".
            Preconditions.checkArgument(false, true, "bad %s", new Object[]{"x"});
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("bad x", e.getMessage());
        }
        try {
            Preconditions.checkNotNull(null, true, "ignored", new Object[0]);
            fail();
        } catch (NullPointerException expected) {
        }
        // With false, the check logs the message under "CJADSdk" and returns false instead of
        // throwing.
        assertFalse(Preconditions.checkArgument(false, false, "bad %s", new Object[]{"x"}));
        assertTrue(ShadowLog.getLogsForTag("CJADSdk").stream().anyMatch(log -> "bad x".equals(log.msg)));
        assertFalse(Preconditions.checkNotNull(null, false, "ignored", new Object[0]));
        // Any non-null value passes, including an empty string.
        assertTrue(Preconditions.checkNotNull("", true, "ignored", new Object[0]));
    }

    @Test
    public void threadHelperPoolRunsOnFactoryThreads() throws Exception {
        // Tasks on the pool run on threads of type RunnableThread.
        assertTrue(ThreadHelper.getExecutor().submit(() -> Thread.currentThread()).get() instanceof RunnableThread);
    }

    @Test
    public void taskSchedulerRunsTasksOnTheLooperThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        TaskScheduler.getInstance().post(() -> ran.complete(Thread.currentThread()));
        // The posted task must run on a LooperThread within five seconds.
        assertTrue(ran.get(5, TimeUnit.SECONDS) instanceof LooperThread);
    }
}
