package cj.mobile.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The MSA ID service: whether the device supports the OAID, and the OAID.
 */
public interface MsaIdInterface extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;
}
