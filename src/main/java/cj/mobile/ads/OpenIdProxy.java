/*
 * Client side of the IOpenID binder interface. It packs a queryId request into a Parcel and reads
 * the string reply.
 */
package cj.mobile.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenIdProxy implements IOpenID {
    public IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    public String queryId(String packageName, String appKey, String idType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result= null;

        try {
            // The interface token goes first so the remote side can check the descriptor. The
            // three strings must follow in the order the stub reads them.
            _data.writeInterfaceToken(OpenIdStub.DESCRIPTOR);
            _data.writeString(packageName);
            _data.writeString(appKey);
            _data.writeString(idType);
            remote.transact(OpenIdStub.TRANSACTION_QUERY_ID, _data, _reply, 0);
            // readException rethrows an exception raised on the remote side before the result is
            // read.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            // Both parcels are recycled in the finally block, including when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
