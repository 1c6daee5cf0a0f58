/*
 * Opens the system or vendor settings page where the user can let this app keep running in the
 * background, then builds the matching guidance text. openStartupAndBackgroundSettings reads
 * Build.BRAND and Build.MANUFACTURER, picks one brand branch, and walks that branch's ordered
 * candidate Intent list until one page starts. The result is RESULT_OK when a preferred page
 * opened, RESULT_PARTIAL when only a fallback opened, and RESULT_FAILED when nothing opened.
 * getGuideMessage turns that code into text, re-detecting the brand itself. All state is static
 * and read-only, so methods can be called in any order.
 */
package com.prilalix.mnhd.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 厂商「后台保活 / 自启动」入口。不同品牌入口不同，按品牌优先跳转正确入口。
 * 华为/荣耀优先：应用启动管理 → 允许后台活动（不是「电池优化」）。
 */
public final class OemBackgroundPermissionHelper {

    /**
     * Log tag shared by every success and failure message in this class.
     */
    private static final String TAG = "OemBgPermission";

    /**
     * The preferred page for the detected brand opened; getGuideMessage then shows only a short
     * brand hint.
     */
    public static final int RESULT_OK = 0;
    /**
     * Only a fallback page opened, such as app details or a battery page; the guide message adds
     * the full manual path.
     */
    public static final int RESULT_PARTIAL = 1;
    /**
     * No candidate could be started; the guide message asks the user to follow the manual path.
     */
    public static final int RESULT_FAILED = 2;

    /**
     * Private constructor: the class is only a holder of static helpers.
     */
    private OemBackgroundPermissionHelper() {}

    /**
     * Alias for openStartupAndBackgroundSettings; both return the same result code.
     */
    public static int openLaunchManager(Context context) {
        return openStartupAndBackgroundSettings(context);
    }

    /**
     * Brand routing is checked in a fixed order: the isHuaweiFamily group, then isXiaomi, then
     * isSamsung, and everything else goes to the generic chain. A device whose brand or
     * manufacturer string matches keys of several groups takes the first matching branch.
     */
    public static int openStartupAndBackgroundSettings(Context context) {
        String pkg = context.getPackageName();
        // safeLower turns a null Build field into an empty string, so contains never sees null and
        // simply finds no key.
        String brand = safeLower(Build.BRAND);
        String manufacturer = safeLower(Build.MANUFACTURER);

        if (isHuaweiFamily(brand, manufacturer)) {
            return openHuaweiHonorStartup(context, pkg, brand, manufacturer);
        }
        if (isXiaomi(brand, manufacturer)) {
            return openXiaomiStartup(context, pkg);
        }
        if (isSamsung(brand, manufacturer)) {
            return openSamsungBatteryOptimization(context, pkg);
        }
        return openGenericStartupAndBackground(context, pkg, brand, manufacturer);
    }

    /** 小米：省电策略 → 无限制 / 自启动（MIUI） */
    private static int openXiaomiStartup(Context context, String packageName) {
        // Vendor pages are started with the lenient variant, so a page that the resolution check
        // would reject is still attempted; any exception moves on to the next candidate.
        for (Intent intent : buildXiaomiStartupIntents(packageName)) {
            if (tryStartLenient(context, intent)) {
                Log.d(TAG, "xiaomi opened: " + intent.getComponent() + " action=" + intent.getAction());
                return RESULT_OK;
            }
        }
        // If no candidate started, launching the security-center app's main screen still gets the
        // user near the setting, so it counts as partial.
        if (tryStartPackageLauncher(context, "com.miui.securitycenter")) {
            return RESULT_PARTIAL;
        }
        // The last resort uses the checked tryStart, so an unresolvable page yields RESULT_FAILED
        // instead of an exception.
        Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        fallback.setData(Uri.parse("package:" + packageName));
        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return tryStart(context, fallback) ? RESULT_PARTIAL : RESULT_FAILED;
    }

    /** 不预先校验可用性，直接尝试启动，失败时返回 false */
    private static boolean tryStartLenient(Context context, Intent intent) {
        // No resolution check is made here. Whatever startActivity throws (not found, not
        // exported, security) is caught, logged and reported as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "tryStartLenient failed: " + intent.getComponent(), e);
            return false;
        }
    }

    private static List<Intent> buildXiaomiStartupIntents(String packageName) {
        List<Intent> intents = new ArrayList<>();
        // App details is the first candidate, so the vendor components after it are tried only
        // when starting app details throws.
        Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetail.setData(Uri.parse("package:" + packageName));
        appDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.add(appDetail);

        // The hidden-apps page carries the package extras so it can target this app; the later
        // candidates open list or settings pages without extras.
        addComponent(intents, "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity", packageName);
        addComponent(intents, "com.miui.securitycenter", "com.miui.powercenter.PowerSettings", null);
        addComponent(intents, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", null);
        addComponent(intents, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivityAlias", null);
        return intents;
    }

    /**
     * 三星：优先「优化电池使用量」相关页面，再退到「应用信息」。
     */
    private static int openSamsungBatteryOptimization(Context context, String packageName) {
        // Unlike the Xiaomi and Huawei branches, this branch uses the checked tryStart, so only
        // candidates that resolve on this device are started.
        for (Intent intent : buildSamsungBatteryOptimizationIntents(packageName)) {
            if (tryStart(context, intent)) {
                Log.d(TAG, "samsung opened: " + intent.getAction() + " " + intent.getComponent());
                return RESULT_OK;
            }
        }
        Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        fallback.setData(Uri.parse("package:" + packageName));
        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return tryStart(context, fallback) ? RESULT_PARTIAL : RESULT_FAILED;
    }

    private static List<Intent> buildSamsungBatteryOptimizationIntents(String packageName) {
        List<Intent> intents = new ArrayList<>();
        // Both battery-optimization Settings actions exist only from API 23, so older devices go
        // straight to the vendor battery components.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent ignoreList = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            ignoreList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.add(ignoreList);
            addComponent(intents, "com.android.settings",
                    "com.android.settings.Settings$IgnoreBatteryOptimizationSettingsActivity", null);
            addComponent(intents, "com.android.settings",
                    "com.android.settings.fuelgauge.RequestIgnoreBatteryOptimizations", null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request action needs a "package:" data URI naming the app it applies to; the
            // list action above takes no data.
            Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            request.setData(Uri.parse("package:" + packageName));
            request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.add(request);
        }

        // Two vendor battery components follow the platform pages; on a device without either
        // package, tryStart skips them.
        addComponent(intents, "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity", null);
        addComponent(intents, "com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity", null);
        return intents;
    }

    /**
     * 华为/荣耀：优先能打开的「荣耀手机管家」入口；若会闪退，自动降级到「电池→本应用→电池优化」页。
     */
    private static int openHuaweiHonorStartup(Context context, String packageName, String brand, String manufacturer) {
        // First tier: startup-management pages; success here is the preferred outcome, RESULT_OK.
        for (Intent intent : buildHuaweiHonorStartupIntents(packageName, brand, manufacturer)) {
            if (tryStartLenient(context, intent)) {
                Log.d(TAG, "huawei opened: " + intent.getComponent());
                return RESULT_OK;
            }
        }
        // Second tier: battery pages, reached only when every startup page failed, so success is
        // reported as RESULT_PARTIAL.
        for (Intent intent : buildHuaweiPowerDetailIntents(packageName, brand, manufacturer)) {
            if (tryStartLenient(context, intent)) {
                Log.d(TAG, "huawei opened power detail: " + intent.getComponent());
                return RESULT_PARTIAL;
            }
        }
        // Chooses the same manager package that the candidate builders use, keyed on isHonor.
        String launcherPkg = isHonor(brand, manufacturer)
                ? "com.hihonor.systemmanager"
                : "com.huawei.systemmanager";
        if (tryStartPackageLauncher(context, launcherPkg)) {
            return RESULT_PARTIAL;
        }
        // App details is the final fallback; failure here is the only path to RESULT_FAILED in
        // this branch.
        Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        fallback.setData(Uri.parse("package:" + packageName));
        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return tryStart(context, fallback) ? RESULT_PARTIAL : RESULT_FAILED;
    }

    private static int openGenericStartupAndBackground(Context context, String packageName, String brand, String manufacturer) {
        // Tiers run in order: per-app launch control and the startup list give RESULT_OK;
        // background and battery pages give RESULT_PARTIAL. The first page that starts ends the
        // method.
        for (Intent intent : buildPerAppLaunchControlIntents(packageName, brand, manufacturer)) {
            if (tryStart(context, intent)) {
                Log.d(TAG, "opened per-app launch control: " + intent.getComponent());
                return RESULT_OK;
            }
        }
        for (Intent intent : buildStartupManagerListIntents(packageName, brand, manufacturer)) {
            if (tryStart(context, intent)) {
                Log.d(TAG, "opened startup list: " + intent.getComponent());
                return RESULT_OK;
            }
        }
        for (Intent intent : buildBackgroundActivityIntents(packageName, brand, manufacturer)) {
            if (tryStart(context, intent)) {
                Log.d(TAG, "opened background activity: " + intent.getComponent());
                return RESULT_PARTIAL;
            }
        }
        // An app battery detail page counts as full success, except when isHuaweiFamily holds,
        // where the brand hint points elsewhere, so it is reported as partial.
        for (Intent intent : buildAppBatteryDetailIntents(packageName)) {
            if (tryStart(context, intent)) {
                return isHuaweiFamily(brand, manufacturer) ? RESULT_PARTIAL : RESULT_OK;
            }
        }
        for (Intent intent : buildBatterySummaryIntents()) {
            if (tryStart(context, intent)) {
                return RESULT_PARTIAL;
            }
        }
        // The per-app request is tried before the full exemption list; both depend on Settings
        // actions added in API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent ignoreBattery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            ignoreBattery.setData(Uri.parse("package:" + packageName));
            ignoreBattery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (tryStart(context, ignoreBattery)) {
                return RESULT_PARTIAL;
            }
            Intent ignoreList = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            ignoreList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (tryStart(context, ignoreList)) {
                return RESULT_PARTIAL;
            }
        }
        // App details comes before the cross-brand startup list, so that list is reached only when
        // app details does not resolve.
        Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        fallback.setData(Uri.parse("package:" + packageName));
        fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tryStart(context, fallback)) {
            return RESULT_PARTIAL;
        }
        // Any page from the cross-brand startup list that resolves is reported as RESULT_OK,
        // whatever the detected brand.
        for (Intent intent : buildFallbackStartupIntents(packageName)) {
            if (tryStart(context, intent)) {
                return RESULT_OK;
            }
        }
        // The general Settings screen is the final attempt. It skips the resolution check, and any
        // exception becomes RESULT_FAILED.
        try {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
            return RESULT_PARTIAL;
        } catch (Exception e) {
            Log.e(TAG, "open settings failed", e);
            return RESULT_FAILED;
        }
    }

    /**
     * 华为荣耀候选（按优先顺序）：
     * 1) 应用启动管理列表 StartupNormalAppList
     * 2) 应用启动控制 StartupAppControl
     * 3) 开机启动 / 受保护应用等启动设置
     * 4) 权限管家兜底
     */
    private static List<Intent> buildHuaweiHonorStartupIntents(String packageName, String brand, String manufacturer) {
        // Every class name is the manager package plus a fixed suffix, so one list serves both
        // manager packages. For example, manager + ".optimize.bootstart.BootStartActivity".
        List<Intent> intents = new ArrayList<>();
        String manager = isHonor(brand, manufacturer) ? "com.hihonor.systemmanager" : "com.huawei.systemmanager";

        // 优先：应用启动管理列表
        addComponent(intents, manager, manager + ".startupmgr.ui.StartupNormalAppListActivity", null);
        // The launch-control page is added with extra request_app_* keys as well as the common
        // package keys.
        addHuaweiStartupAppControl(intents, manager, packageName);
        addComponent(intents, manager, manager + ".optimize.bootstart.BootStartActivity", null);
        addComponent(intents, manager, manager + ".optimize.process.ProtectActivity", null);
        // Added again through addComponent, so it carries only the common package extras, without
        // the request_app_* keys.
        addComponent(intents, manager, manager + ".appcontrol.activity.StartupAppControlActivity", packageName);

        // The permission manager main screen is the last candidate in this tier.
        addComponent(intents, manager, manager + ".permission.ui.MainActivity", null);
        return intents;
    }

    private static void addHuaweiStartupAppControl(List<Intent> intents, String manager, String packageName) {
        Intent intent = baseIntent(manager, manager + ".appcontrol.activity.StartupAppControlActivity");
        putAppPackageExtras(intent, packageName);
        // The name and label extras are also set to the package name, not to the app's display
        // label.
        intent.putExtra("request_app_package", packageName);
        intent.putExtra("request_app_name", packageName);
        intent.putExtra("request_app_label", packageName);
        intents.add(intent);
    }

    /** 华为荣耀：电池相关页（闪退时作兜底，非首选） */
    private static List<Intent> buildHuaweiPowerDetailIntents(String packageName, String brand, String manufacturer) {
        // Manager package is chosen the same way as in buildHuaweiHonorStartupIntents.
        List<Intent> intents = new ArrayList<>();
        String manager = isHonor(brand, manufacturer) ? "com.hihonor.systemmanager" : "com.huawei.systemmanager";
        addComponent(intents, manager, manager + ".power.ui.PowerUsageDetailActivity", packageName);
        addComponent(intents, manager, manager + ".power.ui.HwPowerManagerActivity", null);
        // The platform battery summary has no component, so it is matched by its action alone and
        // can open on devices without the vendor manager.
        Intent power = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        power.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.add(power);
        return intents;
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, which is reported as false before any start is attempted.
     */
    private static boolean tryStartPackageLauncher(Context context, String packageName) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch == null) {
                return false;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "tryStartPackageLauncher failed: " + packageName, e);
            return false;
        }
    }

    /**
     * RESULT_OK gets the brand hint; RESULT_PARTIAL and every other value, including
     * RESULT_FAILED, get the manual path with a different lead-in line.
     */
    public static String getGuideMessage(int result, Context context) {
        resolveAppName(context);
        String manualPath = getManualPath(context);
        switch (result) {
            case RESULT_OK:
                return getOpenedOkHint(context) + "\n完成后返回 App。";
            case RESULT_PARTIAL:
                return "已打开相关页面，请继续：\n" + manualPath;
            default:
                return "无法自动跳转，请手动：\n" + manualPath;
        }
    }

    /** 打开成功后按品牌给出的操作提示 */
    private static String getOpenedOkHint(Context context) {
        // The brand is re-detected here rather than passed in, so the hint always matches the
        // branch that openStartupAndBackgroundSettings chose.
        String brand = safeLower(Build.BRAND);
        String manufacturer = safeLower(Build.MANUFACTURER);
        String appName = resolveAppName(context);
        // Same test as isHuaweiFamily. This hint is the only one that does not insert the app
        // name.
        if (isHonor(brand, manufacturer) || isHuawei(brand, manufacturer)) {
            return "请在「应用启动管理」中找到本 App → 打开「允许后台活动」\n（不是「电池优化」页面）";
        }
        if (isXiaomi(brand, manufacturer)) {
            return "请将「" + appName + "」省电策略设为「无限制」，允许后台服务运行";
        }
        if (isOppo(brand, manufacturer)) {
            return "请允许「" + appName + "」后台运行";
        }
        if (isVivo(brand, manufacturer)) {
            return "请允许「" + appName + "」后台高耗电";
        }
        if (isMeizu(brand, manufacturer)) {
            return "请允许「" + appName + "」后台运行";
        }
        if (isSamsung(brand, manufacturer)) {
            return "请在「优化电池使用量」中找到「" + appName + "」并关闭开关（灰色）";
        }
        // Default text for brands matched by none of the helpers.
        return "请允许「" + appName + "」后台运行服务";
    }

    /** 各品牌手动设置路径 */
    private static String getManualPath(Context context) {
        // The app label is inserted into each path so the user can find the right entry in the
        // vendor list.
        String appName = resolveAppName(context);
        String brand = safeLower(Build.BRAND);
        String manufacturer = safeLower(Build.MANUFACTURER);
        // The two lines give both menu routes and warn against the separate battery-optimization
        // screen.
        if (isHonor(brand, manufacturer) || isHuawei(brand, manufacturer)) {
            return "设置 → 应用 → 应用启动管理 → " + appName + "\n"
                    + "或：设置 → 电池 → 应用 → " + appName + " → 启动管理\n"
                    + "打开「允许后台活动」\n"
                    + "（请勿在「电池优化」页操作，那是另一个入口）";
        }
        if (isXiaomi(brand, manufacturer)) {
            return "应用详情 → " + appName + " → 省电策略 → 无限制\n"
                    + "（无需开启自启动，允许后台服务即可）";
        }
        if (isOppo(brand, manufacturer)) {
            return "设置 → 电池 → 应用耗电管理 → 允许「" + appName + "」后台运行";
        }
        if (isVivo(brand, manufacturer)) {
            return "设置 → 电池 → 后台高耗电 → 允许「" + appName + "」";
        }
        if (isMeizu(brand, manufacturer)) {
            return "手机管家 → 权限管理 → 后台管理 → 允许「" + appName + "」";
        }
        if (isSamsung(brand, manufacturer)) {
            return "设置 → 应用程序 → 右上角 ⋮ → 特殊访问 → 优化电池使用量\n"
                    + "找到「" + appName + "」→ 关闭开关（灰色为已关闭）";
        }
        // Generic route for brands not matched by any helper above.
        return "设置 → 应用 → " + appName + " → 电池 / 后台\n"
                + "允许后台运行服务，关闭省电限制";
    }

    /**
     * Each brand block returns early, so only one brand's candidates are built. Honor is tested
     * before Huawei, so a device matching both keys gets the Honor list.
     */
    private static List<Intent> buildPerAppLaunchControlIntents(String packageName, String brand, String manufacturer) {
        List<Intent> intents = new ArrayList<>();
        if (isHonor(brand, manufacturer)) {
            addStartupControl(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity", packageName);
            addStartupControl(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName);
            return intents;
        }
        if (isHuawei(brand, manufacturer)) {
            addStartupControl(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", packageName);
            addStartupControl(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName);
            addComponent(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity", packageName);
            return intents;
        }
        // Returning an empty list makes the per-app tier of the generic chain fall through to the
        // next tier at once.
        if (isXiaomi(brand, manufacturer)) {
            // 小米：此处不加入入口
            return intents;
        }
        if (isOppo(brand, manufacturer)) {
            addComponent(intents, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", packageName);
            // Same component as the line above, but with an explicit action set and no package
            // extras.
            addActionComponent(intents, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", "com.coloros.safecenter.permission.startup");
            addComponent(intents, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity", packageName);
            return intents;
        }
        if (isVivo(brand, manufacturer)) {
            addComponent(intents, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity", packageName);
            addComponent(intents, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftPermissionDetailActivity", packageName);
            return intents;
        }
        if (isMeizu(brand, manufacturer)) {
            addComponent(intents, "com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC", packageName);
            return intents;
        }
        // Reached only when none of the earlier brand blocks returned; otherwise the list stays
        // empty.
        if (contains(brand, manufacturer, "oneplus")) {
            addComponent(intents, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity", packageName);
        }
        return intents;
    }

    /**
     * Startup-management list pages, mostly without package extras. The first brand block that
     * matches returns its list.
     */
    private static List<Intent> buildStartupManagerListIntents(String packageName, String brand, String manufacturer) {
        List<Intent> intents = new ArrayList<>();
        // Empty for the same reason as in buildPerAppLaunchControlIntents, so the chain moves on
        // to the background tier.
        if (isXiaomi(brand, manufacturer)) {
            // 小米：此处不加入入口
            return intents;
        }
        if (isOppo(brand, manufacturer)) {
            addActionComponent(intents, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", "com.coloros.safecenter.permission.startup");
            addComponent(intents, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity", null);
            addComponent(intents, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity", null);
            addComponent(intents, "com.oplus.safecenter", "com.oplus.safecenter.permission.startup.StartupAppListActivity", null);
            return intents;
        }
        if (isVivo(brand, manufacturer)) {
            addComponent(intents, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity", null);
            addComponent(intents, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager", null);
            return intents;
        }
        if (isMeizu(brand, manufacturer)) {
            addComponent(intents, "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity", null);
            addComponent(intents, "com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity", null);
            return intents;
        }
        // Honor and Huawei list pages get package extras through addStartupControl, unlike the
        // other brands here.
        if (isHonor(brand, manufacturer)) {
            addStartupControl(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName);
            addStartupControl(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity", packageName);
            return intents;
        }
        if (isHuawei(brand, manufacturer)) {
            addStartupControl(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName);
            addStartupControl(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", packageName);
            addComponent(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity", null);
            return intents;
        }
        // The last two checks do not return, so a device matching both keys gets both components,
        // in this order.
        if (contains(brand, manufacturer, "oneplus")) {
            addComponent(intents, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity", null);
        }
        if (contains(brand, manufacturer, "samsung")) {
            addComponent(intents, "com.samsung.android.lool", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity", null);
        }
        return intents;
    }

    /**
     * No early returns here: every matching brand block appends its pages, so a device matching
     * several keys gets all of them in the order shown.
     */
    private static List<Intent> buildBackgroundActivityIntents(String packageName, String brand, String manufacturer) {
        List<Intent> intents = new ArrayList<>();
        if (isXiaomi(brand, manufacturer)) {
            addComponent(intents, "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity", packageName);
            addComponent(intents, "com.miui.securitycenter", "com.miui.powercenter.PowerSettings", null);
            addComponent(intents, "com.miui.securitycenter", "com.miui.powercenter.PowerSettingsActivity", null);
        }
        if (isOppo(brand, manufacturer)) {
            addComponent(intents, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity", null);
            addComponent(intents, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity", null);
            addComponent(intents, "com.oplus.battery", "com.oplus.battery.fuelgaue.PowerConsumptionActivity", packageName);
        }
        if (isVivo(brand, manufacturer)) {
            addComponent(intents, "com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity", null);
            addComponent(intents, "com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity", null);
        }
        if (isMeizu(brand, manufacturer)) {
            addComponent(intents, "com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity", packageName);
        }
        if (isHuawei(brand, manufacturer)) {
            addComponent(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity", null);
            addComponent(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.PowerUsageDetailActivity", packageName);
        }
        if (isHonor(brand, manufacturer)) {
            addComponent(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.power.ui.HwPowerManagerActivity", null);
            addComponent(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.power.ui.PowerUsageDetailActivity", packageName);
        }
        if (contains(brand, manufacturer, "samsung")) {
            addComponent(intents, "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity", null);
            addComponent(intents, "com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity", null);
        }
        return intents;
    }

    /**
     * Builds an explicit-component intent and also sets an action on it; no package extras are
     * added.
     */
    private static void addActionComponent(List<Intent> intents, String packageName, String className, String action) {
        Intent intent = baseIntent(packageName, className);
        intent.setAction(action);
        intents.add(intent);
    }

    /** 系统及华为/荣耀的应用耗电相关页面 */
    private static List<Intent> buildAppBatteryDetailIntents(String packageName) {
        List<Intent> intents = new ArrayList<>();
        // Four platform Settings classes are tried in this order, each carrying the package
        // extras.
        String[] settingsActivities = new String[] {
                "com.android.settings.fuelgauge.AdvancedPowerUsageDetailActivity",
                "com.android.settings.Settings$AdvancedPowerUsageDetailActivity",
                "com.android.settings.Settings$AppBatteryUsageActivity",
                "com.android.settings.Settings$HighPowerApplicationsActivity",
        };
        for (String cls : settingsActivities) {
            Intent intent = baseIntent("com.android.settings", cls);
            putAppPackageExtras(intent, packageName);
            intents.add(intent);
        }
        // The vendor detail pages are added for every brand; on devices without them, tryStart's
        // resolution check skips them.
        addComponent(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.PowerUsageDetailActivity", packageName);
        addComponent(intents, "com.hihonor.systemmanager", "com.hihonor.systemmanager.power.ui.PowerUsageDetailActivity", packageName);
        return intents;
    }

    private static List<Intent> buildBatterySummaryIntents() {
        List<Intent> intents = new ArrayList<>();
        // Action-only intent, so any activity that handles the standard battery summary action can
        // open it.
        Intent power = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        power.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.add(power);
        addComponent(intents, "com.android.settings", "com.android.settings.Settings$PowerUsageSummaryActivity", null);
        addComponent(intents, "com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary", null);
        return intents;
    }

    /**
     * Built without any brand check. The order here is the only priority, and the first entry that
     * resolves wins.
     */
    private static List<Intent> buildFallbackStartupIntents(String packageName) {
        List<Intent> intents = new ArrayList<>();
        addComponent(intents, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", null);
        addComponent(intents, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity", null);
        addComponent(intents, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity", null);
        // This entry uses addStartupControl, so it is the only one in the list that carries
        // package extras.
        addStartupControl(intents, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", packageName);
        addComponent(intents, "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity", null);
        addComponent(intents, "com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity", null);
        addComponent(intents, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity", null);
        return intents;
    }

    /** 以多种常见 extra 键附带目标应用包名 */
    private static void putAppPackageExtras(Intent intent, String packageName) {
        // The same package name is stored under eleven keys, so a target page finds it whichever
        // of these keys it reads.
        intent.putExtra("extra_package", packageName);
        intent.putExtra("package_name", packageName);
        intent.putExtra("extra_package_name", packageName);
        // The one platform-defined key in the set, Settings.EXTRA_APP_PACKAGE.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        intent.putExtra("package", packageName);
        intent.putExtra("packageName", packageName);
        intent.putExtra("packagename", packageName);
        intent.putExtra("pkg", packageName);
        intent.putExtra("app_pkg", packageName);
        intent.putExtra("app_package", packageName);
        intent.putExtra("appPackage", packageName);
    }

    /** 华为/荣耀「启动管理」类页面：带包名 extras */
    private static void addStartupControl(List<Intent> intents, String packageName, String className, String appPackage) {
        // Unlike addComponent, this always writes the extras, even when appPackage is null.
        Intent intent = baseIntent(packageName, className);
        putAppPackageExtras(intent, appPackage);
        intents.add(intent);
    }

    private static void addComponent(List<Intent> intents, String packageName, String className, String appPackage) {
        Intent intent = baseIntent(packageName, className);
        // A null appPackage means a list page that needs no target app, so no extras are added.
        if (appPackage != null) {
            putAppPackageExtras(intent, appPackage);
        }
        intents.add(intent);
    }

    private static Intent baseIntent(String packageName, String className) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity run from a non-Activity Context, such as the application
        // context, which would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /** 先确认 intent 可解析到 Activity，再启动 */
    private static boolean tryStart(Context context, Intent intent) {
        // A candidate that does not resolve returns false without being started, so the caller can
        // try the next one without an exception.
        if (!isIntentAvailable(context, intent)) {
            return false;
        }
        try {
            // Resolving is no guarantee: starting can still fail, for example with a
            // SecurityException on an unexported activity, so the exception path also returns
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "tryStart failed: " + intent.getComponent() + " action=" + intent.getAction(), e);
            return false;
        }
    }

    /**
     * Explicit components are checked with getActivityInfo; intents without a component fall back
     * to resolveActivity by action and data.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                // getActivityInfo throws NameNotFoundException when the package or the class is
                // absent, which means the page is unavailable.
                pm.getActivityInfo(component, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }
        // Action-only intents, such as the battery summary or Settings actions, are resolved here.
        return intent.resolveActivity(pm) != null;
    }

    /**
     * Reads the label from ApplicationInfo. An empty label or any exception falls through to the
     * fixed text below.
     */
    private static String resolveAppName(Context context) {
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception ignored) {
        }
        return "示例应用";
    }

    /**
     * Huawei and Honor share one family test; either substring routes to the same branch.
     */
    private static boolean isHuaweiFamily(String brand, String manufacturer) {
        return isHuawei(brand, manufacturer) || isHonor(brand, manufacturer);
    }

    private static boolean isHuawei(String brand, String manufacturer) {
        return contains(brand, manufacturer, "huawei");
    }

    private static boolean isHonor(String brand, String manufacturer) {
        return contains(brand, manufacturer, "honor");
    }

    private static boolean isSamsung(String brand, String manufacturer) {
        return contains(brand, manufacturer, "samsung");
    }

    private static boolean isXiaomi(String brand, String manufacturer) {
        // Any of the three keys counts, and each matches as a substring of the brand or the
        // manufacturer.
        return contains(brand, manufacturer, "xiaomi", "redmi", "poco");
    }

    private static boolean isOppo(String brand, String manufacturer) {
        // "oneplus" is a key here too, so a device containing that key is routed through every
        // isOppo block first.
        return contains(brand, manufacturer, "oppo", "realme", "oneplus");
    }

    private static boolean isVivo(String brand, String manufacturer) {
        return contains(brand, manufacturer, "vivo", "iqoo");
    }

    private static boolean isMeizu(String brand, String manufacturer) {
        return contains(brand, manufacturer, "meizu");
    }

    /**
     * Returns true on the first key found as a substring of either string. Null keys are skipped.
     * Both strings must be non-null, which safeLower ensures. Example: brand "" with manufacturer
     * "xiaomi" and keys ("xiaomi", ...) returns true on the first key.
     */
    private static boolean contains(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static String safeLower(String value) {
        // Locale.ROOT keeps lowercasing independent of the device language, so an uppercase "I"
        // always becomes "i" and never a locale-specific letter. Null becomes "", which matches no
        // key.
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
