package cj.mobile.util;

import android.app.Application;
import android.content.Context;

import crypto.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's privacy settings, held in SdkConfig and kept across starts. A setting made before
 * init (when no context is known yet) is stored by init's loadPrivacy/loadPersonal; a stored
 * setting is the value until the app makes a new one.
 */
public class PrivacyHelper {
    private static Context context;
    private static final Map<String, Boolean> pending = new HashMap<>();

    public static void loadPrivacy(Context ctx) {
        attach(ctx);
        SdkConfig.limitPersonal = read("limitPersonal", SdkConfig.limitPersonal);
        SdkConfig.canUseAppList = read("canUseAppList", SdkConfig.canUseAppList);
    }

    public static void loadPersonal(Context ctx) {
        attach(ctx);
        SdkConfig.closePersonalAd = read("closePersonalAd", SdkConfig.closePersonalAd);
    }

    public static void setCanUseAppList(boolean canUseAppList) {
        SdkConfig.canUseAppList = canUseAppList;
        save("canUseAppList", canUseAppList);
    }

    /** Personalised ads off (true) or on. */
    public static void setOffPersonal(boolean isOff) {
        SdkConfig.closePersonalAd = isOff;
        save("closePersonalAd", isOff);
    }

    /** Compliance mode on (true): the SDKs read no MAC, phone state or Wi-Fi facts. */
    public static void setPrivacyCompliance(Application application, boolean isCompliance) {
        attach(application);
        SdkConfig.limitPersonal = isCompliance;
        save("limitPersonal", isCompliance);
    }

    public static String hash(String value) {
        return SignUtils.md5(value);
    }

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static synchronized void attach(Context ctx) {
        context = ctx.getApplicationContext();
        for (Map.Entry<String, Boolean> entry : pending.entrySet()) {
            PrefsHelper.putString(context, entry.getKey(), String.valueOf(entry.getValue()));
        }
        pending.clear();
    }

    private static synchronized void save(String key, boolean value) {
        if (context == null) {
            pending.put(key, value);
        } else {
            PrefsHelper.putString(context, key, String.valueOf(value));
        }
    }

    private static boolean read(String key, boolean current) {
        String stored = PrefsHelper.getString(context, key);
        return stored.equals("") ? current : Boolean.parseBoolean(stored);
    }
}
