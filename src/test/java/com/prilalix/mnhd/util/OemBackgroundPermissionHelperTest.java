/*
 * Checks which settings screen openStartupAndBackgroundSettings opens for each device brand, the
 * result code it returns, and the guide text getGuideMessage builds from that code. brand rewrites
 * the Build fields through reflection, and started takes the next activity launch that Robolectric
 * recorded. The Samsung and unknown-brand cases register activities with the package manager to
 * show that a specific screen is chosen only once it resolves. Otherwise the helper falls back to
 * general settings with RESULT_PARTIAL, or gives RESULT_FAILED with no launch.
 */
package com.prilalix.mnhd.util;

import static com.prilalix.mnhd.util.OemBackgroundPermissionHelper.RESULT_FAILED;
import static com.prilalix.mnhd.util.OemBackgroundPermissionHelper.RESULT_OK;
import static com.prilalix.mnhd.util.OemBackgroundPermissionHelper.RESULT_PARTIAL;
import static com.prilalix.mnhd.util.OemBackgroundPermissionHelper.getGuideMessage;
import static com.prilalix.mnhd.util.OemBackgroundPermissionHelper.openStartupAndBackgroundSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OemBackgroundPermissionHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets BRAND and MANUFACTURER to the same value so a check on either field sees the same
     * brand.
     */
    private void brand(String brand) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brand);
    }

    private Intent started() {
        // getNextStartedActivity removes the launch it returns and gives null when there is none,
        // so each check sees only the launch of the call just before it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void huaweiAndHonorOpenTheirManagersStartupList() {
        brand("HUAWEI");
        assertEquals(RESULT_OK, openStartupAndBackgroundSettings(app));
        assertEquals("com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                started().getComponent().getClassName());
        brand("HONOR");
        assertEquals(RESULT_OK, openStartupAndBackgroundSettings(app));
        assertEquals("com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                started().getComponent().getClassName());
    }

    @Test
    public void xiaomiOpensAppDetails() {
        // Redmi takes the same path as Xiaomi: the app's details page for this package.
        brand("Redmi");
        assertEquals(RESULT_OK, openStartupAndBackgroundSettings(app));
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void samsungLaunchesOnlyResolvedComponents() {
        brand("samsung");
        // With no Samsung activity installed, nothing is launched and the result is RESULT_FAILED.
        assertEquals(RESULT_FAILED, openStartupAndBackgroundSettings(app));
        assertNull(started());
        ComponentName battery = new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(battery);
        assertEquals(RESULT_OK, openStartupAndBackgroundSettings(app));
        assertEquals(battery, started().getComponent());
    }

    @Test
    public void unknownBrandWalksTheGenericLadder() {
        brand("acme");
        // An unknown brand with no resolvable specific screen still opens general settings,
        // reported as RESULT_PARTIAL.
        assertEquals(RESULT_PARTIAL, openStartupAndBackgroundSettings(app));
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
        ComponentName detail = new ComponentName("com.android.settings", "com.android.settings.fuelgauge.AdvancedPowerUsageDetailActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(detail);
        // Once the battery usage detail activity resolves, it is opened directly with this package
        // as EXTRA_APP_PACKAGE and the result is RESULT_OK.
        assertEquals(RESULT_OK, openStartupAndBackgroundSettings(app));
        Intent intent = started();
        assertEquals(detail, intent.getComponent());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void guideMessageNamesTheAppOrTheFallback() {
        brand("Xiaomi");
        // nonLocalizedLabel sets the app label that the guide text quotes.
        app.getApplicationInfo().nonLocalizedLabel = "Demo";
        assertTrue(getGuideMessage(RESULT_OK, app).startsWith("请将「Demo」省电策略设为「无限制」"));
        assertTrue(getGuideMessage(RESULT_PARTIAL, app).startsWith("已打开相关页面，请继续：\n应用详情 → Demo"));
        // Code 42 gets the manual-steps text.
        assertTrue(getGuideMessage(42, app).startsWith("无法自动跳转，请手动：\n应用详情 → Demo"));
        brand("samsung");
        // With an empty label, the text uses the fallback app name; the Samsung wording also
        // differs from Xiaomi's.
        app.getApplicationInfo().nonLocalizedLabel = "";
        assertTrue(getGuideMessage(RESULT_OK, app).contains("找到「示例应用」并关闭开关"));
    }
}
