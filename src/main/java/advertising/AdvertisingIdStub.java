/*
 * Turns a raw binder into an AdvertisingIdService. It returns null for a null binder, and the
 * local object when queryLocalInterface finds one. Otherwise it wraps the binder in a new
 * AdvertisingIdProxy.
 */
package advertising;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends BinderBase implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof AdvertisingIdService ? (AdvertisingIdService) queryLocalInterface : new AdvertisingIdProxy(iBinder);
    }
}
