package com.prilalix.mnhd.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

    private void brand(String brand) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brand);
    }

    @Test
    public void xiaomiOpensAppDetails() {
        brand("Xiaomi");
        assertEquals(OemBackgroundPermissionHelper.RESULT_OK,
                OemBackgroundPermissionHelper.openStartupAndBackgroundSettings(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }
}
