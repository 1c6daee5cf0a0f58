package cj.mobile.ads;

import android.os.IBinder;

/**
 * The OpenID service's side of its binder protocol: the interface token and the transaction code
 * its binder answers.
 */
public class OpenIdStub {
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    /** The service's transaction (code 1): queryId, answered by a string. */
    public static final int TRANSACTION_QUERY_ID = IBinder.FIRST_CALL_TRANSACTION;
}
