package j3;

import android.os.Parcelable;

/** Stand-in for Google's safe-parcelable base under the short name the parcels extend. */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
