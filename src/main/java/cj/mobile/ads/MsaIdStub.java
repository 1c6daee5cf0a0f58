package cj.mobile.ads;

import android.os.IBinder;

/**
 * The MSA ID service's side of its binder protocol: the interface token and the transaction codes
 * its binder answers.
 */
public class MsaIdStub {
    /** The descriptor OaidReader queries (kept hidden as there). */
    public static final String DESCRIPTOR = "";
    /** The first transaction: isSupported, answered by an int (0 = no). */
    public static final int TRANSACTION_IS_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION;
    /** The second transaction: getOaid, answered by a string. */
    public static final int TRANSACTION_GET_OAID = TRANSACTION_IS_SUPPORTED + 1;
}
