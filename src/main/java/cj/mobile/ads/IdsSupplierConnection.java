package cj.mobile.ads;

import android.content.ServiceConnection;

/**
 * The connection to a device ID service whose binder an id reader gets (OaidHelper is one).
 */
public interface IdsSupplierConnection extends ServiceConnection {
}
