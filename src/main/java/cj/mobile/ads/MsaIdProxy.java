/*
 * Makes the two calls of the MSA ID service over the binder it is given and reads their answers.
 * Each public method has transact send its code with the interface token, reads the single answer
 * from the returned reply, and recycles that reply in a finally block. transact recycles the
 * request parcel itself, and recycles the reply too when the call throws, so the caller owns the
 * reply only on success.
 */
package cj.mobile.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the MSA ID service through its binder.
 */
public class MsaIdProxy implements MsaIdInterface {
    private final IBinder remote;

    public MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public boolean isSupported() throws RemoteException {
        Parcel reply = transact(MsaIdStub.TRANSACTION_IS_SUPPORTED);
        try {
            // Any nonzero int counts as supported; only 0 means no.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getOaid() throws RemoteException {
        Parcel reply = transact(MsaIdStub.TRANSACTION_GET_OAID);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    /** Sends the call with the interface token; the reply is read past the remote's exception. */
    private Parcel transact(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MsaIdStub.DESCRIPTOR);
            remote.transact(code, data, reply, 0);
            // Throws again any exception the service wrote into the reply and moves past that
            // header, so the answer is the next thing read.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // The reply is recycled here only on failure, because on success it goes back to the
            // caller, who recycles it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
