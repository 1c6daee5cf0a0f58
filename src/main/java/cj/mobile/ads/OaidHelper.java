package cj.mobile.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cj.mobile.util.SdkConfig;

import java.util.Locale;

/**
 * Reads the device's OAID from the ID service of its maker: OPPO, realme and OnePlus devices answer
 * through the OpenID service, Freeme ones through the IdsSupplier service, the others through the
 * MSA service. {@link #start()} binds the service; once it is connected its binder goes to that
 * service's reader, a non-empty OAID to {@link #onOaid(String)}, and the service is unbound.
 */
public abstract class OaidHelper implements IdsSupplierConnection {
    public static final ComponentName MSA_SERVICE =
            new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
    public static final ComponentName IDS_SUPPLIER_SERVICE =
            new ComponentName("com.android.creator", "com.android.creator.IdsService");
    public static final ComponentName OPEN_ID_SERVICE =
            new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");

    private final Context context;
    private final ComponentName service;

    protected OaidHelper(Context context) {
        this.context = context.getApplicationContext();
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.matches(".*(oppo|realme|oneplus).*")) {
            service = OPEN_ID_SERVICE;
        } else if (maker.contains("freeme")) {
            service = IDS_SUPPLIER_SERVICE;
        } else {
            service = MSA_SERVICE;
        }
    }

    /** Gets the OAID the service read (on the main thread). */
    protected abstract void onOaid(String oaid);

    public void start() {
        context.bindService(new Intent().setComponent(service), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            String oaid;
            if (service == OPEN_ID_SERVICE) {
                oaid = new OpenIdProxy(binder).queryId(context.getPackageName(), SdkConfig.appKey, "OAID");
            } else if (service == IDS_SUPPLIER_SERVICE) {
                oaid = new IdsSupplierClient(this).getIdentifier(binder);
            } else {
                oaid = new OaidReader(this).getOaid(binder);
            }
            if (oaid != null && !oaid.isEmpty()) {
                onOaid(oaid);
            }
        } catch (Exception e) {
            Logger.error("OAID from " + service.getPackageName(), e);
        } finally {
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("OAID service disconnected: " + name);
    }
}
