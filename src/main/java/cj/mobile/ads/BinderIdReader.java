package cj.mobile.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads an id from the binder of a device's ID service (IdsSupplierClient reads the IdsSupplier
 * service's).
 */
public interface BinderIdReader {
    String getIdentifier(IBinder binder) throws IdsSupplierException, RemoteException;
}
