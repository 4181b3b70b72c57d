/*
 * Shared binder plumbing for proxies that keeps the remote binder. Subclasses call obtainData to
 * get a request parcel already headed by the token, then pass it to transactAndRead.
 */
package advertising;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceBase implements IInterface {

    private final IBinder remote;

    private final String descriptor;

    // The descriptor is always the advertising id service; the passed one is not used.
    protected RemoteInterfaceBase(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * The request parcel is always recycled by the finally block. The reply goes back to the
     * caller, who must recycle it. It is recycled here only when a RuntimeException escapes, and
     * that includes one rethrown by readException.
     */
    protected final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
