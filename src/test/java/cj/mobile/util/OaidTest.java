/*
 * Tests how DeviceIdHelper gets the OAID from a device service. prepareOn() sets the maker, makes
 * the shadow application answer a bind of the given component with the given binder, and calls
 * DeviceIdHelper.prepare. oaidAfterConnect() runs the main looper so the connection is delivered,
 * then reads getOaid. Before each test, reset() sets SdkConfig's static fields again, because they
 * carry over between tests. The cases cover three service kinds, a service that reports no
 * support, a value set by the app, and canGetOaid off.
 */
package cj.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import cj.mobile.ads.IdsSupplier;
import cj.mobile.ads.IdsSupplierStub;
import cj.mobile.ads.OaidHelper;
import cj.mobile.stub.DeviceIdServices;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Static fields outlive each test, so a value cached by an earlier test would hide what
        // this test does.
        SdkConfig.oaid = null;
        SdkConfig.canGetOaid = true;
        // This key is the one the OPEN_ID_SERVICE binder is built to accept.
        SdkConfig.appKey = "oaid-app";
    }

    /** A device of this maker whose service is this binder; DeviceIdHelper.prepare starts the read. */
    private void prepareOn(String maker, ComponentName service, IBinder binder) {
        ShadowBuild.setManufacturer(maker);
        // From here on, a bindService for this component connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);
        DeviceIdHelper.prepare(app);
    }

    private String oaidAfterConnect() {
        // Connection callbacks are posted to the main looper, so it must run before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceIdHelper.getOaid(app);
    }

    @Test
    public void msaServiceGivesOaidThenIsUnbound() {
        prepareOn("ZTE", OaidHelper.MSA_SERVICE, new DeviceIdServices.Msa("msa-oaid", true));
        assertEquals("msa-oaid", oaidAfterConnect());
        // After reading the value, the helper unbinds its one connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void idsSupplierServiceGivesOaid() {
        prepareOn("Freeme", OaidHelper.IDS_SUPPLIER_SERVICE, new DeviceIdServices.IdsSupplier("ids-oaid"));
        assertEquals("ids-oaid", oaidAfterConnect());
    }

    /** An IdsSupplier service in this process: its binder hands back the service object itself. */
    static class LocalIdsSupplier extends Binder implements IdsSupplier {
        LocalIdsSupplier() {
            // With the interface attached under the stub's descriptor, queryLocalInterface returns
            // this object itself, so reads call it directly instead of going through a
            // transaction.
            attachInterface(this, IdsSupplierStub.DESCRIPTOR);
        }

        public String getId() { return "local-oaid"; }

        public IBinder asBinder() { return this; }
    }

    @Test
    public void idsSupplierServiceInThisProcessGivesOaid() {
        prepareOn("Freeme", OaidHelper.IDS_SUPPLIER_SERVICE, new LocalIdsSupplier());
        assertEquals("local-oaid", oaidAfterConnect());
    }

    @Test
    public void openIdServiceGivesOaidToTheAppAskingWithItsKey() {
        // The binder answers only for this package name with the key "oaid-app", which matches
        // reset().
        prepareOn("OPPO", OaidHelper.OPEN_ID_SERVICE,
                new DeviceIdServices.OpenId(app.getPackageName(), "oaid-app", "open-oaid"));
        assertEquals("open-oaid", oaidAfterConnect());
    }

    @Test
    public void serviceWithoutSupportGivesNoOaid() {
        prepareOn("ZTE", OaidHelper.MSA_SERVICE, new DeviceIdServices.Msa("msa-oaid", false));
        // A service without support gives an empty string, not null.
        assertEquals("", oaidAfterConnect());
    }

    @Test
    public void oaidSetByTheAppWins() {
        prepareOn("ZTE", OaidHelper.MSA_SERVICE, new DeviceIdServices.Msa("device-oaid", true));
        // The app's value replaces the device's value.
        DeviceIdHelper.setOaid(app, "app-oaid");
        assertEquals("app-oaid", oaidAfterConnect());
        // Once the app has set a value, prepare binds no service.
        DeviceIdHelper.prepare(app);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void canGetOaidOffBindsNoService() {
        // Turned off before prepare, so no service is bound and the OAID stays empty.
        SdkConfig.canGetOaid = false;
        prepareOn("ZTE", OaidHelper.MSA_SERVICE, new DeviceIdServices.Msa("device-oaid", true));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals("", oaidAfterConnect());
    }
}
