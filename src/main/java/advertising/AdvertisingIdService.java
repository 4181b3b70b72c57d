/*
 * Binder interface for the advertising id service: one call fetches the id string and two return
 * booleans.
 */
package advertising;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean checkFlag(boolean z) throws RemoteException;

    String getId() throws RemoteException;

    boolean checkStatus() throws RemoteException;
}
