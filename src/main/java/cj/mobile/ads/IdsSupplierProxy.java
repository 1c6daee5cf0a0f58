/*
 * Client side of the IdsSupplier binder call: getId writes the interface token, sends the get-id
 * transaction and reads the reply's string.
 */
package cj.mobile.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the IdsSupplier service through its binder.
 */
public class IdsSupplierProxy implements IdsSupplier {
    private final IBinder remote;

    public IdsSupplierProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The service side can check this token against its own descriptor.
            data.writeInterfaceToken(IdsSupplierStub.DESCRIPTOR);
            remote.transact(IdsSupplierStub.TRANSACTION_GET_ID, data, reply, 0);
            // Rethrows an exception that the service wrote into the reply, before the string is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
