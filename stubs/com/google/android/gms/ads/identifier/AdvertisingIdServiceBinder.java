package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import advertising.ParcelUtils;

/**
 * Stand-in for Google Play services' advertising-ID service, the remote end that AdvertisingIdProxy
 * talks to: a binder in another "process" (it has no local interface) that answers transaction 1
 * with the ID it keeps, 2 with its flag and 6 with its status. A caller without the service's
 * interface token gets a SecurityException written into the reply.
 */
public class AdvertisingIdServiceBinder extends Binder {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String id;
    private final boolean flag;
    private final boolean status;

    public AdvertisingIdServiceBinder(String id, boolean flag, boolean status) {
        this.id = id;
        this.flag = flag;
        this.status = status;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2 && code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        try {
            data.enforceInterface(DESCRIPTOR);
        } catch (SecurityException e) {
            reply.writeException(e);
            return true;
        }
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else if (code == 2) {
            ParcelUtils.readBoolean(data);
            ParcelUtils.writeBoolean(reply, flag);
        } else {
            ParcelUtils.writeBoolean(reply, status);
        }
        return true;
    }
}
