package cj.mobile.blk.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import cj.mobile.ads.CJADSdk;

/**
 * What the host lets the SDK read on the device. The defaults allow everything; a host narrows
 * them by overriding. A getter that gives null hands over no value of the host's own.
 */
public class CustomController {

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseMac() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseImei() {
        return true;
    }

    public boolean canUseSensor() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    /**
     * The device's last known network location, when canReadLocation allows it and the app holds
     * a location permission; null otherwise.
     */
    public Location getLocation() {
        Context context = CJADSdk.getInstance().getContext();
        if (!canReadLocation() || context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
