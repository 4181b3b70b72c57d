package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import j3.b_2;

public final class StringIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        String label = null;
        // If id 2 never appears, count comes back as 0 and label as null, with no error.
        int count = 0;
        int prevPos = b_2.z(in);
        // Ids other than 1 and 2 go to the default branch, so unknown fields don't stop the read.
        while (in.dataPosition() < prevPos) {
            int next = b_2.s(in);
            switch (b_2.m(next)) {
                case 1:
                    label = b_2.g(in, next);
                    continue;
                case 2:
                    count = b_2.u(in, next);
                    continue;
                default:
                    b_2.y(in, next);
                    continue;
            }
        }
        b_2.l(in, prevPos);
        return new StringIntParcel(label, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringIntParcel[size];
    }
}
