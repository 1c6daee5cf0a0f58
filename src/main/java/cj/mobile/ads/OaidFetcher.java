package cj.mobile.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID from the binder of a device's ID service (OaidReader reads the MSA service's).
 */
public interface OaidFetcher {
    String getOaid(IBinder iBinder) throws OaidException, RemoteException;
}
