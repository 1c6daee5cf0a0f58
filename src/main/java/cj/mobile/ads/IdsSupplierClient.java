/*
 * Gets an identifier from an IdsSupplier behind a binder. It uses the local implementation when
 * the binder has one and a proxy otherwise.
 */
package cj.mobile.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class IdsSupplierClient implements BinderIdReader {

    public IdsSupplierClient(IdsSupplierConnection connection) {}

    @Override
    public String getIdentifier(IBinder binder)
            throws IdsSupplierException, RemoteException {
        IdsSupplier supplier;
        // A null binder leads to an IdsSupplierException instead of a NullPointerException.
        if (binder == null) {
            supplier = null;
        } else {
            // Inside the same process this returns the local object, so the call does not go
            // through a transaction.
            IInterface local = binder.queryLocalInterface(IdsSupplierStub.DESCRIPTOR);
            if (local instanceof IdsSupplier) {
                supplier = (IdsSupplier) local;
            } else {
                supplier = new IdsSupplierProxy(binder);
            }
        }
        if (supplier == null) {
            throw new IdsSupplierException("IdsSupplier is null");
        }
        return supplier.getId();
    }
}
