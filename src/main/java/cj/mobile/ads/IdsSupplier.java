package cj.mobile.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The IdsSupplier ID service: the device's OAID.
 */
public interface IdsSupplier extends IInterface {
    String getId() throws RemoteException;
}
