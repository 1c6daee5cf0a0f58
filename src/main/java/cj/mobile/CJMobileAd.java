/*
 * Static entry point that initializes the ad SDK and the platform SDKs it wraps. init stores the
 * application context, key and listener, loads privacy settings, fixes the shake values, starts
 * device info collection on SdkConfig.executor and then obtains a config JSON, either from
 * preferences under "init" plus the key or from a POST to ApiEndpoints.initUrl. loadTask, posted
 * on SdkConfig.mainHandler, parses that config: code 1 runs initPlatformSdk on each "data" entry
 * and then initSuccessTask, while any other outcome runs initFailedTask. The privacy and identity
 * setters write SdkConfig and helper state that init and the adapters read, so setIsOpenShake must
 * be called before init for its value to be used.
 */
package cj.mobile;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cj.mobile.ad.HicSDK;
import cj.mobile.ad.ZFSDK;
import cj.mobile.ad.AdSlotLoader;
import cj.mobile.ad.BaiduAdapter;
import cj.mobile.ad.BeiziAdapter;
import cj.mobile.ad.GdtAdapter;
import cj.mobile.ad.HuaweiAdapter;
import cj.mobile.ad.HxAdapter;
import cj.mobile.ad.JdAdapter;
import cj.mobile.ad.JuTuiAdapter;
import cj.mobile.ad.JyAdapter;
import cj.mobile.ad.KsAdapter;
import cj.mobile.ad.KyAdLoader;
import cj.mobile.ad.PtgAdapter;
import cj.mobile.ad.QlickAdapter;
import cj.mobile.ad.QumengAdapter;
import cj.mobile.ad.SigmobAdapter;
import cj.mobile.ad.TopOnAdapter;
import cj.mobile.ad.TouTiaoAdapter;
import cj.mobile.ad.WindmillAdapter;
import cj.mobile.ad.WmAdapter;
import cj.mobile.util.AdLogger;
import cj.mobile.util.AdReporter;
import cj.mobile.util.ApiEndpoints;
import cj.mobile.util.DeviceIdHelper;
import cj.mobile.util.HttpCallback;
import cj.mobile.util.PrefsHelper;
import cj.mobile.util.PrivacyHelper;
import cj.mobile.util.SdkConfig;
import cj.mobile.listener.CJAppAdListener;
import cj.mobile.listener.CJInitListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJMobileAd {
    /**
     * Defaults that a "jun" entry in the config replaces: its id becomes the time and its value
     * the percent, and both are also saved in preferences.
     */
    public static int cctalkPercent = 10;
    public static int cctalkTime = 240;
    /**
     * Raw config JSON; null or empty means none is held yet. The HTTP callbacks in init post
     * loadTask only while it is empty, so only the first source to fill it is parsed.
     */
    public static String cachedConfig;
    /**
     * Application context stored by init; it stays null until init runs, and getAppList and the
     * preference writes in initPlatformSdk use it.
     */
    public static Context context;
    public static CJInitListener initListener;
    public static String appKey;
    /**
     * Installed package list, cached after the first successful query or after setAppList.
     */
    public static List<PackageInfo> appList;
    public static String errorMessage;

    public static int getSdkCode() {
        // The SDK version code is a numeric encoding of the version name.
        return 30600;
    }

    public static String getSdkVersion() {
        return "a.3.6.0";
    }

    public static void setOAIDCode(int OAIDCode) {
    }

    public static String getCachedConfig() {
        return cachedConfig;
    }

    /**
     * Returns the value it just stored, so a call can be used inline.
     */
    public static String setCachedConfig(String cachedConfig) {
        CJMobileAd.cachedConfig = cachedConfig;
        return cachedConfig;
    }

    public static Runnable getLoadTask() {
        return loadTask;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Like setCachedConfig, returns the message it stored.
     */
    public static String setErrorMessage(String errorMessage) {
        CJMobileAd.errorMessage = errorMessage;
        return errorMessage;
    }

    public static Runnable getInitFailedTask() {
        return initFailedTask;
    }

    public static CJInitListener getInitListener() {
        return initListener;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * A cached list is returned even after isCanUseAppList(false), because the cache is checked
     * before the permission flag.
     */
    public static List<PackageInfo> getAppList() {
        if (appList != null) {
            return appList;
        }
        // Only when app list use is allowed is the package manager queried; an exception is
        // swallowed, leaving appList null and returning null.
        if (SdkConfig.canUseAppList) {
            try {
                if (appList == null)
                    appList = context.getPackageManager().getInstalledPackages(0);
            } catch (Exception e) {

            }
            return appList;
        } else {
            return null;
        }
    }

    public static void setAppList(List<PackageInfo> list) {
        CJMobileAd.appList = list;
    }

    // 获取CJ设备标识
    public static String getCJDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    /**
     * init can run more than once; each run repeats the setup below and may re-parse a stored
     * config.
     */
    public static void init(final Context mContext, final String mAppKey, CJInitListener listener) {
        // Only state 0 moves to 1; a repeat init after a finished run leaves the state at 2 until
        // a task sets it again.
        if (SdkConfig.initState == 0) {
            SdkConfig.initState = 1;
        }
        SdkConfig.prepare();
        // The application context is kept instead of mContext so the static field does not hold an
        // Activity; it must be set before collectDeviceInfo, which reads it on another thread.
        context = mContext.getApplicationContext();
        // 手机信息收集
        collectDeviceInfo(context);
        appKey = mAppKey;
        initListener = listener;
        PrivacyHelper.loadPrivacy(mContext);
        PrivacyHelper.loadPersonal(mContext);
        // Shake values are fixed when init runs: a later setIsOpenShake changes them only when init
        // is called again (the blk SDK's sensor use follows it at once). -1 marks shake as off.
        if (SdkConfig.allowSensor) {
            SdkConfig.shakeSpeed = 35;
            SdkConfig.shakeAngle = 15;
            SdkConfig.shakeTime = 3000;
        } else {
            SdkConfig.shakeSpeed = -1;
            SdkConfig.shakeAngle = -1;
            SdkConfig.shakeTime = -1;
        }
        AdLogger.debug("id", getCJDeviceId(context));
        // SdkConfig.appKey is updated only for a non-empty key, so an empty key keeps any earlier
        // value.
        if (mAppKey != null && !mAppKey.equals("")) {
            SdkConfig.appKey = mAppKey;
        }
        SdkConfig.initCalled = true;
        // A toast warns in Chinese that a test id is being used and must be replaced before
        // release.
        if (mAppKey.trim().equals("YOUR_TEST_APP_KEY")) {
            Toast.makeText(mContext, "请注意正在使用测试的id进行广告调用，请在发版时换成正式id",
                    Toast.LENGTH_SHORT).show();
        }
        // When a config is already held, as after a repeat init in the same process, the stored
        // copy for this key replaces it. It is parsed again without sending a request; a key with
        // no stored copy is requested as on a first start.
        if (cachedConfig != null && !cachedConfig.equals("")) {
            cachedConfig = PrefsHelper.getString(mContext, "init" + mAppKey);
            if (!cachedConfig.equals("")) {
                SdkConfig.mainHandler.post(loadTask);
                return;
            }
        }

        AdLogger.record("sdk", CJMobileAd.getSdkVersion());
        AdLogger.record("init", mAppKey);
        // On a first start with a stored copy, that copy is parsed at once and the request below
        // still runs. Because cachedConfig is already set here, the callbacks only refresh the
        // stored copy, so a newer body takes effect on the next init.
        if (!PrefsHelper.getString(mContext, "init" + mAppKey).equals("")) {
            cachedConfig = PrefsHelper.getString(mContext, "init" + mAppKey);
            SdkConfig.mainHandler.post(loadTask);
        }

        // The request body carries only the app key.
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", mAppKey);
        AdReporter.prepare(mContext);
        AdReporter.post(mContext, ApiEndpoints.initUrl, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // The code in this text is the exception object's hashCode, not a status code from
                // the server.
                AdLogger.record("init-error", "code:" + (e.hashCode()) + "-msg:" + e.getMessage());
                // When a config is already held, loadTask has been posted and a network failure is
                // ignored; otherwise the stored copy is used, and only with no copy does init
                // fail.
                if (getCachedConfig() == null || getCachedConfig().equals("")) {
                    if (!PrefsHelper.getString(mContext, "init" + mAppKey).equals("")) {
                        setCachedConfig(PrefsHelper.getString(mContext, "init" + mAppKey));
                        SdkConfig.mainHandler.post(loadTask);
                    } else {
                        setErrorMessage("初始化失败：code：" + (e.hashCode()) + "--" + "message:" + e.getMessage());
                        SdkConfig.mainHandler.post(initFailedTask);
                    }
                }
            }

            @Override
            public void onSuccess(String body) {
                // The body is stored whatever its code, so the next start parses this copy even if
                // it was an error response.
                PrefsHelper.putString(mContext, "init" + mAppKey, body);
                if (getCachedConfig() == null || getCachedConfig().equals("")) {
                    setCachedConfig(body);
                    SdkConfig.mainHandler.post(loadTask);
                }
            }
        });
    }

    /**
     * Reads the static fields when it runs, not when it is posted, so it parses whatever
     * cachedConfig holds at that moment.
     */
    public static Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            loadConfig(context, getAppKey(), getCachedConfig());
        }
    };

    public static void loadConfig(Context context, String appKey, String config) {
        parseConfigResponse(context, appKey, config);
    }

    /**
     * Example: {"code":1,"ls":0,"data":[…]} initializes each entry and then posts success;
     * {"code":0,"message":"m"} sets errorMessage to "m" and posts failure; text that is not JSON
     * gives the parse-failure message with the response appended. A code 1 response with no "data"
     * array throws on data.length() and ends as a parse failure.
     */
    public static void parseConfigResponse(Context mContext, String mAppKey, final String response) {
        try {
            JSONObject jo = new JSONObject(response);
            final int code = jo.optInt("code");
            if (code == 1) {
                cachedConfig = response;
                final JSONArray data = jo.optJSONArray("data"); // 平台列表
                final int ls = jo.optInt("ls");
                // Only a non-zero ls changes the flag, to false; an ls of 0 leaves the previous
                // value in place.
                if (ls != 0) {
                    SdkConfig.lsEnabled = false;
                }
                // A null entry throws inside initPlatformSdk and ends in the failure task, but
                // platforms already set up earlier in the loop stay initialized.
                for (int i = 0; i < data.length(); i++) {
                    initPlatformSdk(mContext, data.optJSONObject(i));
                }
                SdkConfig.mainHandler.post(initSuccessTask);
            } else {
                errorMessage = jo.optString("message");
                SdkConfig.mainHandler.post(initFailedTask);
            }
        } catch (Exception e) {
            errorMessage = "数据解析失败：" + response;
            SdkConfig.mainHandler.post(initFailedTask);
        }
    }

    /**
     * Both this task and initSuccessTask set state 2, so 2 marks a finished init, not a successful
     * one.
     */
    public static Runnable initFailedTask = new Runnable() {
        @Override
        public void run() {
            SdkConfig.initState = 2;
            AdLogger.debug("initError", getErrorMessage());
            if (getInitListener() != null) {
                getInitListener().initFailed(getErrorMessage());
            }
        }
    };

    /**
     * Runs on SdkConfig.executor, so the screen size fields are filled some time after init
     * returns and may still hold earlier values just after the call.
     */
    public static void collectDeviceInfo(final Context context) {
        SdkConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                SdkConfig.loadDeviceInfo();
                DeviceIdHelper.getDeviceId(context);
                DeviceIdHelper.prepare(context);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                SdkConfig.screenWidth = dm.widthPixels;
                SdkConfig.screenHeight = dm.heightPixels;
            }
        });
    }

    public static Runnable initSuccessTask = new Runnable() {
        @Override
        public void run() {
            SdkConfig.initState = 2;
            AdLogger.debug("initSuccess", "");
            if (getInitListener() != null) {
                getInitListener().initSuccess();
            }
        }
    };

    public static void isCanGetOaid(boolean canGetOaid) {
        AdLogger.record("setCanGetOaid", canGetOaid + "");
        SdkConfig.canGetOaid = canGetOaid;
    }

    /**
     * Updates both SdkConfig and PrivacyHelper, and getAppList reads the SdkConfig flag.
     */
    public static void isCanUseAppList(boolean canUseAppList) {
        AdLogger.record("setCanUseAppList", canUseAppList + "");
        SdkConfig.canUseAppList = canUseAppList;
        PrivacyHelper.setCanUseAppList(canUseAppList);
    }

    public static void offPersonal(boolean isOff) {
        AdLogger.record("offPersonal", isOff + "");
        PrivacyHelper.setOffPersonal(isOff);
    }

    public static void privacyCompliance(Application application, boolean isCompliance) {
        AdLogger.record("privacyCompliance", isCompliance + "");
        PrivacyHelper.setPrivacyCompliance(application, isCompliance);
    }

    public static void setIsOpenShake(boolean isOpenShake) {
        AdLogger.record("setIsOpenShake", isOpenShake + "");
        SdkConfig.allowSensor = isOpenShake;
    }

    public static void setAndroidId(Context context, String androidId) {
        AdLogger.record("setAndroidId", androidId);
        DeviceIdHelper.setAndroidId(context, androidId);
    }

    public static void setOaid(Context context, String oaid) {
        // A null or empty oaid is ignored, so this setter cannot clear a value set earlier;
        // setImei behaves the same.
        if (oaid != null && !oaid.equals("")) {
            SdkConfig.oaid = oaid;
            DeviceIdHelper.setOaid(context, oaid);
        }
    }

    public static void setImei(Context context, String imei) {
        if (imei != null && !imei.equals("")) {
            SdkConfig.imei = imei;
            DeviceIdHelper.setImei(context, imei);
        }
    }

    public static void setAppUserId(String appUserId) {
        AdLogger.record("setUserId", appUserId);
        SdkConfig.appUserId = appUserId;
    }

    public static void setAppAdListener(CJAppAdListener appAdListener) {
        SdkConfig.appAdListener = appAdListener;
    }

    /**
     * Each config entry has plat, id and value. Every case first calls Class.forName on one of
     * that platform's classes, so a platform whose SDK is not in the app fails with
     * ClassNotFoundException and is skipped, leaving its init flag false. Flags are set only after
     * the adapter's init returns. Since the switch ends the method, return and break have the same
     * effect here.
     */
    public static void initPlatformSdk(Context mContext, JSONObject jo) {
        String plat = jo.optString("plat");
        String id = jo.optString("id");
        String value = jo.optString("value");
        // An entry with an empty id is skipped whatever its plat, including "jun".
        if (id == null || "".equals(id)) {
            return;
        }
        // A suffix after the first dash is dropped, so "csj-2" is handled as "csj"; a leading dash
        // (index 0) leaves the name whole, and it then matches no case.
        if (plat.indexOf("-") > 0) {
            plat = plat.substring(0, plat.indexOf("-"));
        }
        switch (plat) {
            case "wm":
                // Here, and for "tk", "jt" and "ky", an empty value skips the platform without any
                // call.
                if (value != null && !value.equals("")) {
                    try {
                        Class.forName("cj.mobile.wm.appsdkdex.WMAdSdk");
                        new WmAdapter().init(mContext, id, value);
                        SdkConfig.wmInit = true;
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
            case "tb":
                try {
                    Class.forName("com.windmill.sdk.WindMillAd");
                    new WindmillAdapter().init(mContext, id);
                    SdkConfig.windmillInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "tk":
                if (value != null && !value.equals("")) {
                    try {
                        Class.forName("com.anythink.core.api.ATSDK");
                        new TopOnAdapter().init(mContext, id, value);
                        SdkConfig.topOnInit = true;
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
            case "csj":// 穿山甲SDK
                try {
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                    // A value of "gm" routes this entry through the gm mode and sets gmInit; any
                    // other value sets csjInit. Both keep the id and value in preferences.
                    if (value != null && value.equals("gm")) {
                        SdkConfig.csjUseGm = true;
                        SdkConfig.gmInit = true;
                    } else {
                        SdkConfig.csjUseGm = false;
                        SdkConfig.csjInit = true;
                    }
                    new TouTiaoAdapter().init(mContext, id);
                    PrefsHelper.putString(CJMobileAd.context, "ttAppKey", id);
                    PrefsHelper.putString(CJMobileAd.context, "ttToken", value);
                } catch (Exception e) {
                    return;
                }
                break;
            case "gdt":// 优量汇SDK
                try {
                    Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                    new GdtAdapter().init(mContext, id);
                    SdkConfig.gdtInit = true;
                    // gdtInit is already true before the parse, so a non-numeric value leaves the
                    // adapter initialized and gdtValue unchanged; " 3 " is trimmed and stored as
                    // 3.
                    String trimmedValue = value.trim();
                    if (!trimmedValue.equals("")) {
                        SdkConfig.gdtValue = Integer.parseInt(trimmedValue);
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            case "hw": // 华为ADsdk
                try {
                    Class.forName("com.huawei.hms.ads.HwAds");
                    new HuaweiAdapter().init(mContext);
                    SdkConfig.huaweiInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "sig": // sigmob
                if (value == null || value.equals("")) {
                    return;
                }
                try {
                    Class.forName("com.sigmob.windad.WindAds");

                    // The id and token are stored under keys that include SdkConfig.appKey before
                    // the adapter runs; this platform records sigAppId and sigToken instead of an
                    // init flag.
                    PrefsHelper.putString(mContext, "init-sig-" + SdkConfig.appKey, id);
                    PrefsHelper.putString(mContext, "init-sig-token-" + SdkConfig.appKey, value);
                    new SigmobAdapter().init(mContext, id, value);
                    SdkConfig.sigAppId = id;
                    SdkConfig.sigToken = value;
                } catch (Exception e) {
                    return;
                }

                break;
            case "qm": // 趣盟
                try {
                    Class.forName("com.qumeng.advlib.core.QMConfig");

                    new QumengAdapter().init(mContext);
                    SdkConfig.qumengInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            case "bd":
                try {
                    Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                    new BaiduAdapter().init(mContext, id);
                    SdkConfig.baiduInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "hx":
                try {
                    Class.forName("com.hxad.sdk.HXSDK");
                    new HxAdapter().init(mContext, id);
                    SdkConfig.hxInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "jt":// 聚推
                if (value != null && !value.equals("")) {
                    try {
                        Class.forName("cj.mobile.jt.core.JuTuiAdSdk");

                        new JuTuiAdapter().init(mContext, id, value);
                        SdkConfig.juTuiInit = true;
                    } catch (Exception e) {
                        return;
                    }
                }

                break;

            case "ky":
                if (value != null && !value.equals("")) {
                    try {
                        Class.forName("cj.mobile.adky.sdk.api.ADKYSDK");

                        new KyAdLoader().init(mContext, id, value);
                        SdkConfig.kyInit = true;
                    } catch (Exception e) {
                        return;
                    }
                }

                break;
            case "jun":

                try {
                    // No SDK class is checked here. For id "300" and value "20", cctalkTime
                    // becomes 300 and cctalkPercent 20; if the value fails to parse, cctalkTime
                    // has already changed but nothing is saved.
                    cctalkTime = Integer.parseInt(id);
                    cctalkPercent = Integer.parseInt(value);
                    PrefsHelper.putInt(CJMobileAd.context, "cctalk_time", cctalkTime);
                    PrefsHelper.putInt(CJMobileAd.context, "cctalk_percent", cctalkPercent);
                } catch (Exception e) {
                    return;
                }
                break;
            case "jd":// 京东SDK
                try {
                    Class.forName("com.jd.ad.sdk.bl.initsdk.JADYunSdk");
                    new JdAdapter().init(mContext, id);
                    SdkConfig.jdInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "jy":
                try {
                    Class.forName("cn.jy.ad.sdk.AdSdk");
                    new JyAdapter().init(mContext, id);
                    SdkConfig.jyInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "ks":// 快手SDK
                try {
                    Class.forName("com.kwad.sdk.api.KsAdSDK");
                    new KsAdapter().init(mContext, id);
                    SdkConfig.ksInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            case "as":// 倍孜
                try {
                    Class.forName("com.beizi.fusion.BeiZis");
                    new BeiziAdapter().init(mContext, id);
                    SdkConfig.beiziInit = true;
                    // The id is saved under a key that includes SdkConfig.appKey only after the
                    // adapter's init succeeds.
                    PrefsHelper.putString(mContext, "init-beizi-" + SdkConfig.appKey, id);
                } catch (Exception e) {
                    return;
                }
                break;
            case "zf":
                try {
                    Class.forName("cj.mobile.zf.ZFCJAdSdk");

                    new ZFSDK().init(mContext, id);
                    SdkConfig.zfInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            case "hic":
                try {
                    Class.forName("com.hxad.sdk.ling.ic.bh.BHAdSdk");

                    // value is passed as it is, even when empty.
                    new HicSDK().init(mContext, id, value);
                    SdkConfig.hicInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            case "qx":
                if (value == null || value.equals("")) {
                    return;
                }
                // The value must split into exactly two parts: "a,b" passes, "a,b,c" gives three
                // parts, and "a," gives one because split drops trailing empty strings.
                String[] valueParts = value.split(",");
                if (valueParts.length != 2) {
                    return;
                }
                try {
                    Class.forName("com.qlick.adx.sdk.api.QlickSdk");

                    new QlickAdapter().init(mContext, id, valueParts[0], valueParts[1]);
                    SdkConfig.qlickInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            case "blk":
                if (value == null || value.equals("")) {
                    return;
                }

                try {
                    Class.forName("cj.mobile.ads.CJADSdk");

                    new AdSlotLoader().init(mContext, id, value);
                    SdkConfig.blkInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            case "fw":
                if (value == null || value.equals("")) {
                    return;
                }

                try {
                    Class.forName("com.ptg.adsdk.lib.PtgAdSdk");

                    new PtgAdapter().init(mContext, id, value);
                    SdkConfig.ptgInit = true;
                } catch (Exception e) {
                    return;
                }

                break;
            // Uses the same adapter as "csj" but always in gm mode; csjUseGm is set before the
            // adapter's init and gmInit only after it succeeds.
            case "gm":
                try {
                    Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                    SdkConfig.csjUseGm = true;
                    new TouTiaoAdapter().init(mContext, id);
                    SdkConfig.gmInit = true;
                } catch (Exception e) {
                    return;
                }
                break;
            // Unknown plat names are ignored.
            default:
        }
    }
}
