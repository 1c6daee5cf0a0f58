package cj.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.ads.OaidHelper;

import java.util.UUID;

/**
 * Device ids: the SDK's own CJ device id, made once and kept, and the Android ID, OAID and IMEI
 * that the app hands in, held in SdkConfig and kept across starts. With SdkConfig.canGetOaid on and
 * no OAID set by the app, the OAID is read from the device's ID service (OaidHelper).
 */
public class DeviceIdHelper {
    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = PrefsHelper.getString(context, "cj_device_id");
            if (deviceId.equals("")) {
                deviceId = UUID.randomUUID().toString();
                PrefsHelper.putString(context, "cj_device_id", deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Brings the ids kept from an earlier start into SdkConfig, so the reports carry them, and
     * starts reading the device's OAID when the app set none.
     */
    public static void prepare(Context context) {
        getAndroidId(context);
        if (TextUtils.isEmpty(getOaid(context)) && SdkConfig.canGetOaid) {
            new OaidHelper(context) {
                @Override
                protected void onOaid(String oaid) {
                    // An OAID the app set meanwhile wins; the device's is kept for this run.
                    if (TextUtils.isEmpty(SdkConfig.oaid)) {
                        SdkConfig.oaid = oaid;
                    }
                }
            }.start();
        }
        if (TextUtils.isEmpty(SdkConfig.imei)) {
            SdkConfig.imei = PrefsHelper.getString(context, "cj_imei");
        }
    }

    public static void setAndroidId(Context context, String androidId) {
        SdkConfig.androidId = androidId;
        PrefsHelper.putString(context, "cj_android_id", androidId);
    }

    public static void setOaid(Context context, String oaid) {
        SdkConfig.oaid = oaid;
        PrefsHelper.putString(context, "cj_oaid", oaid);
    }

    public static void setImei(Context context, String imei) {
        SdkConfig.imei = imei;
        PrefsHelper.putString(context, "cj_imei", imei);
    }

    /** @return the Android ID the app set, or "" */
    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(SdkConfig.androidId)) {
            SdkConfig.androidId = PrefsHelper.getString(context, "cj_android_id");
        }
        return SdkConfig.androidId;
    }

    /** @return the OAID the app set, else the one read from the device's ID service, or "" */
    public static String getOaid(Context context) {
        if (TextUtils.isEmpty(SdkConfig.oaid)) {
            SdkConfig.oaid = PrefsHelper.getString(context, "cj_oaid");
        }
        return SdkConfig.oaid;
    }
}
