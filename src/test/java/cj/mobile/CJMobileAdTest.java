/*
 * Robolectric tests of CJMobileAd.init and its settings, run against the mediation backend and blk
 * server from TestServers. Each test registers an app key and inits through
 * TestServers.initMediation, which drops any held config first. It then checks the state left
 * behind: platform flags in SdkConfig, values kept in shared preferences, how failures and a
 * stored config reach the listener, how single platform entries are applied, and what the blk
 * SDK's CustomController answers after the privacy settings.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qlick.adx.sdk.api.QlickSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cj.mobile.ads.AdSingleton;
import cj.mobile.ads.CJADSdk;
import cj.mobile.blk.api.CustomController;
import cj.mobile.stub.MediationBackend;
import cj.mobile.util.PrefsHelper;
import cj.mobile.util.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class CJMobileAdTest {
    /**
     * TestServers starts the backend once per run, so it is shared by every test, and each test
     * uses its own app key prefix.
     */
    final MediationBackend backend = TestServers.mediationBackend();
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configInitialisesEachPresentPlatformAndIsStored() throws Exception {
        TestServers.blk().registerApp("i-blk", "i-secret", null);
        // After the key and 0, the strings come in threes (plat, id, value). The "jun" entry's 300
        // and 20 are the values expected under cctalk_time and cctalk_percent below.
        backend.registerApp("i-app", 0, "blk", "i-blk", "i-secret", "ks", "i-ks", "", "jun", "300", "20", "wm", "i-wm", "");
        // These flags are static and persist across tests in the process, so they are cleared
        // before this init.
        SdkConfig.blkInit = SdkConfig.ksInit = SdkConfig.wmInit = false;
        assertEquals("success", TestServers.initMediation("i-app"));
        // The test expects blk and ks to be initialised and wm not, although wm has an entry.
        assertEquals(List.of(true, true, false), List.of(SdkConfig.blkInit, SdkConfig.ksInit, SdkConfig.wmInit));
        assertEquals("i-blk", CJADSdk.getInstance().getSdkConfig().appId);
        assertEquals(300, app.getSharedPreferences("cj_mobile_sdk", 0).getInt("cctalk_time", 0));
        assertEquals(20, app.getSharedPreferences("cj_mobile_sdk", 0).getInt("cctalk_percent", 0));
        // The config held in memory equals the string stored under "init" plus the app key.
        assertEquals(CJMobileAd.getCachedConfig(), PrefsHelper.getString(app, "initi-app"));
    }

    @Test
    public void failuresReachInitFailedAndAStoredConfigStandsInForTheServer() throws Exception {
        // This test key also makes the SDK show a warning toast, which the next line checks.
        assertEquals("failed appKey不存在", TestServers.initMediation("YOUR_TEST_APP_KEY"));
        assertEquals("请注意正在使用测试的id进行广告调用，请在发版时换成正式id", ShadowToast.getTextOfLatestToast());
        // The next backend answer is the raw text "oops", which cannot be parsed, and that body
        // appears in the failure message.
        backend.answerNext("oops");
        assertEquals("failed 数据解析失败：oops", TestServers.initMediation("f-app"));
        // A successful init stores this key's config, and the copy answers later with the backend
        // down.
        backend.registerApp("f-stored", 0);
        assertEquals("success", TestServers.initMediation("f-stored"));
        // A second init in the process, with a key that has no stored copy, asks the server.
        backend.registerApp("f-second", 0);
        assertEquals("success", TestServers.initAgain("f-second"));
        assertEquals(PrefsHelper.getString(app, "initf-second"), CJMobileAd.getCachedConfig());
        // With the backend down, requests fail. The finally block brings it back for the tests
        // that follow.
        backend.setDown(true);
        try {
            assertEquals("success", TestServers.initMediation("f-stored"));
            // Its request still goes out: its failure, only logged while a config is held, must be in
            // before the next init drops that config, or the stored copy would answer that init.
            TestServers.awaitMain(() -> ShadowLog.getLogsForTag("CJMobileAd").stream().anyMatch(l -> l.msg.startsWith("call init-error")));
            // "f-none" has neither a stored copy nor a reachable server, so init fails.
            assertTrue(TestServers.initMediation("f-none").startsWith("failed 初始化失败"));
        } finally {
            backend.setDown(false);
        }
    }

    /**
     * Builds the single {plat, id, value} object that initPlatformSdk reads.
     */
    static void entry(String plat, String id, String value) throws Exception {
        CJMobileAd.initPlatformSdk(RuntimeEnvironment.getApplication(),
                new JSONObject().put("plat", plat).put("id", id).put("value", value));
    }

    @Test
    public void platformEntriesFollowTheirRules() throws Exception {
        backend.registerApp("r-app", 0);
        assertEquals("success", TestServers.initMediation("r-app"));
        SdkConfig.qlickInit = SdkConfig.csjInit = SdkConfig.gmInit = false;
        // Three comma-separated parts under "qx" leave qlick uninitialised, while "qx-2" with two
        // parts sets the app id from id, then key and secret from the parts.
        entry("qx", "q-1", "a,b,c");
        assertEquals(false, SdkConfig.qlickInit);
        entry("qx-2", "q-1", "a,b");
        assertEquals("q-1 a b", QlickSdk.appId + " " + QlickSdk.appKey + " " + QlickSdk.appSecret);
        // The value " 7 " is expected to be trimmed and parsed to 7.
        entry("gdt", "g-1", " 7 ");
        assertEquals(7, SdkConfig.gdtValue);
        // Id and token are stored under keys that end in the app key, here "r-app".
        entry("sig", "s-1", "tok");
        assertEquals("s-1 tok", PrefsHelper.getString(app, "init-sig-r-app") + " " + PrefsHelper.getString(app, "init-sig-token-r-app"));
        // A "gm" value expects csjUseGm, gmInit and TTAdSdk.useGm on while csjInit stays off.
        entry("csj", "c-1", "gm");
        assertEquals(List.of(true, true, false, true), List.of(SdkConfig.csjUseGm, SdkConfig.gmInit, SdkConfig.csjInit, TTAdSdk.useGm));
    }

    @Test
    public void settingsReachWhatTheBlkSdkIsAnswered() throws Exception {
        // The settings are made before init so that they are in place when the blk SDK is
        // initialised.
        CJMobileAd.offPersonal(true);
        CJMobileAd.privacyCompliance(app, true);
        CJMobileAd.setIsOpenShake(false);
        CJMobileAd.setOaid(app, "oaid-1");
        CJMobileAd.setAndroidId(app, "aid-1");
        TestServers.blk().registerApp("p-blk", "p-secret", null);
        backend.registerApp("p-app", 0, "blk", "p-blk", "p-secret");
        try {
            assertEquals("success", TestServers.initMediation("p-app"));
            CustomController c = AdSingleton.getCustomController(AdSingleton.getInstance());
            // The test expects personal recommendation and the four canUse flags all false, with
            // the oaid and android id passed through unchanged.
            assertEquals(List.of(false, false, false, false, false, "oaid-1", "aid-1"), List.of(CJADSdk.getInstance().isPersonalRecommend(),
                    c.canUseMac(), c.canUsePhoneState(), c.canUseWifiState(), c.canUseSensor(), c.getOaid(), c.getAndroidId()));
            // With the list set to null, getAppList answers null while use is off and non-null
            // once use is on.
            CJMobileAd.setAppList(null);
            CJMobileAd.isCanUseAppList(false);
            assertNull(CJMobileAd.getAppList());
            CJMobileAd.isCanUseAppList(true);
            assertNotNull(CJMobileAd.getAppList());
        } finally {
            // These settings are static, so the finally block restores them for later tests.
            CJMobileAd.offPersonal(false);
            CJMobileAd.privacyCompliance(app, false);
            CJMobileAd.setIsOpenShake(true);
        }
    }
}
