/*
 * Reads the OAID from a bound service binder. It uses the binder's local MsaIdInterface when one
 * exists and otherwise wraps the binder in MsaIdProxy, then checks support and returns the
 * identifier.
 */
package cj.mobile.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class OaidReader implements OaidFetcher {

    public OaidReader(OaidHelper helper) {
    }

    @Override
    public String getOaid(IBinder iBinder) throws OaidException, RemoteException {
        MsaIdInterface msaIdInterface = null;

        if (iBinder != null) {
            IInterface localInterface = iBinder.queryLocalInterface("");
            if (localInterface != null && (localInterface instanceof MsaIdInterface)) {
                msaIdInterface = (MsaIdInterface) localInterface;
            } else {
                msaIdInterface = new MsaIdProxy(iBinder);
            }
        }

        // A null binder ends here with an OaidException.
        if (msaIdInterface == null) throw new OaidException("MsaIdInterface is null");


        MsaIdProxy msaIdImpl = (MsaIdProxy) msaIdInterface;
        // When the device reports no support, an OaidException is thrown instead of returning an
        // id.
        if (!msaIdImpl.isSupported()) {
            throw new OaidException("");
        }

        return msaIdImpl.getOaid();
    }

}
