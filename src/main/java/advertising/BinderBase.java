package advertising;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder that is its own interface: it registers itself under the advertising id service's
 * descriptor, so queryLocalInterface finds it when caller and service share a process.
 */
public class BinderBase extends Binder implements IInterface {

    protected BinderBase() {
        attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
