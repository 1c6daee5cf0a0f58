package cj.mobile.stub;

import android.os.Binder;
import android.os.Parcel;

import cj.mobile.ads.IdsSupplierStub;
import cj.mobile.ads.MsaIdStub;
import cj.mobile.ads.OpenIdStub;

/**
 * Stand-ins for a device's OAID services (the MSA, IdsSupplier and OpenID services that a device's
 * maker installs): plain Binders answering the transactions of each service with the OAID the run
 * gives them. Each checks the interface token of the call.
 */
public class DeviceIdServices {

    /** The MSA ID service; one made with supported false reports no support (and still has an OAID). */
    public static class Msa extends Binder {
        private final String oaid;
        private final boolean supported;

        public Msa(String oaid, boolean supported) {
            this.oaid = oaid;
            this.supported = supported;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(MsaIdStub.DESCRIPTOR);
            reply.writeNoException();
            if (code == MsaIdStub.TRANSACTION_IS_SUPPORTED) {
                reply.writeInt(supported ? 1 : 0);
            } else {
                reply.writeString(code == MsaIdStub.TRANSACTION_GET_OAID ? oaid : null);
            }
            return true;
        }
    }

    /** The IdsSupplier service. */
    public static class IdsSupplier extends Binder {
        private final String oaid;

        public IdsSupplier(String oaid) {
            this.oaid = oaid;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(IdsSupplierStub.DESCRIPTOR);
            reply.writeNoException();
            reply.writeString(code == IdsSupplierStub.TRANSACTION_GET_ID ? oaid : null);
            return true;
        }
    }

    /** The OpenID service: answers the OAID to the app registered with it, asking for kind "OAID". */
    public static class OpenId extends Binder {
        private final String packageName;
        private final String appKey;
        private final String oaid;

        public OpenId(String packageName, String appKey, String oaid) {
            this.packageName = packageName;
            this.appKey = appKey;
            this.oaid = oaid;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(OpenIdStub.DESCRIPTOR);
            boolean known = code == OpenIdStub.TRANSACTION_QUERY_ID && packageName.equals(data.readString())
                    && appKey.equals(data.readString()) && "OAID".equals(data.readString());
            reply.writeNoException();
            reply.writeString(known ? oaid : null);
            return true;
        }
    }
}
