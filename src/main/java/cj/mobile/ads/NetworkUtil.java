/*
 * Reports connectivity from the ConnectivityManager of the SDK context; a connected mobile-data
 * network or a connected Wi-Fi network counts as connected.
 */
package cj.mobile.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtil {
    public static volatile boolean networkAvailable = true;

    // Connected over mobile data (type 0) or over Wi-Fi
    public static boolean isNetworkConnected() {
        try {
            boolean connected = false;
            NetworkInfo networkInfo = ((ConnectivityManager) CJADSdk.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Wi-Fi is checked only when mobile data is absent or not connected.
            if ((networkInfo != null && networkInfo.isConnected()) || isWifiConnected()) {
                connected = true;
            }
            return connected;
        } catch (Throwable unused) {
            return false;
        }
    }

    public static boolean isWifiConnected() {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) CJADSdk.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
