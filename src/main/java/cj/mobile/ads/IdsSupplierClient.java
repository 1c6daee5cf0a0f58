package cj.mobile.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class IdsSupplierClient implements BinderIdReader {

    public IdsSupplierClient(IdsSupplierConnection connection) {}

    @Override
    public String getIdentifier(IBinder binder)
            throws IdsSupplierException, RemoteException {
        int stubState = IdsSupplierStub.stubState;
        IdsSupplier mIdsSupplier;
        if (binder == null) {
            mIdsSupplier = null;
        } else {
            // A binder in the same process returns its local object; otherwise calls go through an
            // IdsSupplierProxy wrapping the binder.
            IInterface local = binder.queryLocalInterface("com.android.creator.IdsSupplier");
            if (local instanceof IdsSupplier) {
                mIdsSupplier = (IdsSupplier) local;
            } else {
                mIdsSupplier = new IdsSupplierProxy(binder);
            }
        }
        if (mIdsSupplier == null) {
            throw new IdsSupplierException("IdsSupplier is null");
        }
        return mIdsSupplier.getId();
    }
}
