/*
 * Client proxy that turns advertising id calls into binder transactions. Each method builds a
 * request parcel headed by the interface token and sends it under a fixed transaction code. It
 * then reads one value from the reply and recycles the reply itself, because transactAndRead hands
 * the reply to the caller.
 */
package advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteInterfaceBase implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean checkFlag(boolean z) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeBoolean(data, z);
        // Uses transaction code 2. transactAndRead recycles data in its finally block, so data
        // must not be used after this call.
        Parcel reply = transactAndRead(2, data);
        boolean z2 = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return z2;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean checkStatus() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainData());
        boolean z = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return z;
    }
}
