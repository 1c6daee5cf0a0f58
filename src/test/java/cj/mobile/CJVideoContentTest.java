/*
 * Robolectric tests of CJVideoContent.loadVideoContent after an init whose only platform entry is
 * ks. The load helper reduces the listener's answer to one string, either "page " plus the
 * fragment's posId or the error code and message, and drives the main looper until it arrives. One
 * test checks that a ks entry yields a page both from the server and, with the server down, from
 * the stored answer. The other checks that each kind of failure maps to its own error code.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.util.PrefsHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import cj.mobile.stub.MediationBackend;

@RunWith(RobolectricTestRunner.class)
public class CJVideoContentTest {
    private final MediationBackend backend = TestServers.mediationBackend();
    private Activity activity;
    private String result;

    @Before
    public void initWithKs() throws Exception {
        backend.registerApp("video-app", 0, "ks", "ks-app", "");
        assertEquals("success", TestServers.initMediation("video-app"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String load(String advertId) {
        // The field is reset so the wait ends on this load's answer and not on the previous one.
        result = null;
        new CJVideoContent().loadVideoContent(activity, advertId, new CJVideoContentListener() {
            @Override
            public void onLoad(Fragment fragment) {
                result = "page " + fragment.getArguments().getLong("posId");
            }

            @Override
            public void onError(String code, String message) {
                result = code + " " + message;
            }
        });
        TestServers.awaitMain(() -> result != null);
        return result;
    }

    @Test
    public void ksSlotHandsOverItsPageAlsoFromTheStoredAnswer() throws Exception {
        // The gdt entry comes first. The ks entry's " 9001 " is expected to be trimmed to posId
        // 9001.
        backend.registerSlot("feed", "gdt", "g1", "ks-2", " 9001 ");
        assertEquals("page 9001", load("feed"));
        // The test waits until the answer is stored under "ad" plus the advert id before taking
        // the server down.
        TestServers.awaitMain(() -> !PrefsHelper.getString(activity, "adfeed").equals(""));
        backend.setDown(true);
        try {
            assertEquals("page 9001", load("feed"));
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    public void errorsNameTheirCause() throws Exception {
        backend.setDown(true);
        try {
            // An unreachable server gives CJ-10001.
            assertEquals("CJ-10001 网络状态较差，请稍后重试~", load("feed"));
        } finally {
            backend.setDown(false);
        }
        backend.registerSlot("empty");
        // A slot with no entries gives CJ-10003, which names the advert id.
        assertEquals("CJ-10003 联系开发人员检查配置,广告位id'empty'", load("empty"));
        backend.registerSlot("gdt-only", "gdt", "g1");
        // A slot with only a gdt entry gives CJ-10004, and a fill report with fill "0" is expected
        // for it.
        assertEquals("CJ-10004 广告填充失败，请稍后尝试~", load("gdt-only"));
        TestServers.awaitMain(() -> backend.reports.stream().anyMatch(r -> "gdt-only".equals(r.get("advertId"))
                && "fill".equals(r.get("event")) && "0".equals(r.get("fill"))));
    }
}
