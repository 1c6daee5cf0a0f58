package cj.mobile.ads;

import android.os.IBinder;

/**
 * The IdsSupplier service's side of its binder protocol: the interface token and the transaction
 * code its binder answers.
 */
public class IdsSupplierStub {
    public static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
    /** The service's transaction: getId, answered by a string. */
    public static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
}
