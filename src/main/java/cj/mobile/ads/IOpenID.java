package cj.mobile.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The OpenID service: an id of the kind asked for, for the calling app.
 */
public interface IOpenID extends IInterface {
    String queryId(String packageName, String appKey, String idType) throws RemoteException;
}
