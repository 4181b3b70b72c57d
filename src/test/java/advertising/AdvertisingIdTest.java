/*
 * Tests AdvertisingIdStub.asInterface under Robolectric. A binder that is not the local interface
 * is wrapped in AdvertisingIdProxy, whose calls must return what the service sends back. A null
 * binder gives null, and a local stub is handed back as itself with no proxy. An exception the
 * service writes into the reply must surface in the caller.
 */
package advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.ads.identifier.AdvertisingIdServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Binder and Parcel classes on the JVM, which these tests marshal
 * through.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

    @Test
    public void theProxyReadsIdFlagAndStatusFromTheService() throws Exception {
        // The asserts tie each proxy call to a value the service binder was built with: the id
        // string and the two booleans.
        AdvertisingIdService service = AdvertisingIdStub.asInterface(new AdvertisingIdServiceBinder("ad-id-7", true, false));
        assertTrue(service instanceof AdvertisingIdProxy);
        assertEquals("ad-id-7", service.getId());
        assertTrue(service.checkFlag(false));
        assertFalse(service.checkStatus());
    }

    @Test
    public void nullGivesNullAndALocalServiceIsUsedDirectly() {
        assertNull(AdvertisingIdStub.asInterface(null));
        // An in-process stub: asInterface must find it as its own local interface.
        AdvertisingIdStub local = new AdvertisingIdStub() {
            @Override
            public boolean checkFlag(boolean z) {
                return z;
            }

            @Override
            public String getId() {
                return "local";
            }

            @Override
            public boolean checkStatus() {
                return true;
            }
        };
        // The same object, not a wrapper, shows that queryLocalInterface matched the stub's
        // descriptor.
        assertSame(local, AdvertisingIdStub.asInterface(local));
        assertSame(local, local.asBinder());
    }

    @Test(expected = IllegalStateException.class)
    public void anExceptionWrittenIntoTheReplyIsThrown() throws Exception {
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // An exception written into the reply and a true return make the proxy's read of
                // the reply throw it again, so getId below must end in IllegalStateException.
                reply.writeException(new IllegalStateException("service failed"));
                return true;
            }
        };
        AdvertisingIdStub.asInterface(failing).getId();
    }
}
