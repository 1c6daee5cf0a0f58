/*
 * Decides from the server config whether the IPv6 address should be reported.
 */
package cj.mobile.ads;

import android.text.TextUtils;

import org.json.JSONObject;

//后台动态配置是否上报 ipv6
public abstract class Ipv6ReportUtil {

    public static boolean shouldReportIpv6() {
        try {
            JSONObject report = ConfigCenter.instance.getConfig().reportConfig;
            String value = report != null ? report.optString("ipv6", "") : "";
            Logger.debug(" server ipv6_report = " + value);
            if (!TextUtils.isEmpty(value)) {
                // " 1 " is trimmed and gives true, and "0" gives false. A value such as "yes"
                // throws, is logged and gives false.
                return Integer.parseInt(value.trim()) == 1;
            }
        } catch (Throwable e) {
            Logger.error("Ipv6ReportUtil shouldReportIpv6 parse error: ", e);
        }
        return false;
    }
}
