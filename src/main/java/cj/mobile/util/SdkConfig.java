package cj.mobile.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.listener.CJAppAdListener;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mediation layer's state: the app's settings, the init progress, which platforms are
 * initialised, the device facts that go out with the reports, and the main-thread handler and
 * executor everything posts to.
 */
public class SdkConfig {
    /** 0 before init, 1 while init runs, 2 once it finished (successfully or not). */
    public static int initState;
    public static boolean initCalled;
    public static String appKey;
    public static String appUserId;
    public static CJAppAdListener appAdListener;

    public static Handler mainHandler;
    public static ExecutorService executor;

    // Settings of the app (PrivacyHelper keeps the first three across starts)
    public static boolean canUseAppList;
    /** Personalised ads off: set by CJMobileAd.offPersonal. */
    public static boolean closePersonalAd;
    /** Privacy compliance mode: no MAC, phone state or Wi-Fi facts are read. */
    public static boolean limitPersonal;
    /** Shake interactions (sensor use) allowed: set by CJMobileAd.setIsOpenShake. */
    public static boolean allowSensor = true;
    public static int shakeSpeed;
    public static int shakeAngle;
    public static int shakeTime;
    public static boolean canGetOaid = true;
    public static boolean lsEnabled = true;

    // Device ids and facts (DeviceIdHelper keeps the ids across starts)
    public static String oaid;
    public static String imei;
    public static String androidId;
    public static int screenWidth;
    public static int screenHeight;
    public static final Map<String, String> deviceInfo = new ConcurrentHashMap<>();

    // Platforms initialised from the init config
    public static boolean wmInit;
    public static boolean windmillInit;
    public static boolean topOnInit;
    public static boolean csjInit;
    public static boolean csjUseGm;
    public static boolean gmInit;
    public static boolean gdtInit;
    public static int gdtValue;
    public static boolean huaweiInit;
    public static String sigAppId;
    public static String sigToken;
    public static boolean qumengInit;
    public static boolean baiduInit;
    public static boolean hxInit;
    public static boolean juTuiInit;
    public static boolean kyInit;
    public static boolean jdInit;
    public static boolean jyInit;
    public static boolean ksInit;
    public static boolean beiziInit;
    public static boolean zfInit;
    public static boolean hicInit;
    public static boolean qlickInit;
    public static boolean blkInit;
    public static boolean ptgInit;

    /**
     * Makes the main-thread handler and the executor on the first init; later inits keep them.
     */
    public static synchronized void prepare() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * Collects the device facts that every report carries.
     */
    public static void loadDeviceInfo() {
        deviceInfo.put("brand", String.valueOf(Build.BRAND));
        deviceInfo.put("model", String.valueOf(Build.MODEL));
        deviceInfo.put("manufacturer", String.valueOf(Build.MANUFACTURER));
        deviceInfo.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        deviceInfo.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.put("language", Locale.getDefault().getLanguage());
    }

    /**
     * A new request id, for a load answered from a stored response.
     */
    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The key that reward notices and reward tokens are signed with: the app key, which the app's
     * backend also holds.
     */
    public static String getSignKey() {
        return appKey == null ? "" : appKey;
    }
}
