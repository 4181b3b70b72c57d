package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import j3.b_2;

/**
 * Rebuilds a StringPairParcel by matching each id read to 1 or 2, in whatever order the ids
 * arrive.
 */
public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // A field absent from the parcel leaves its value null.
        String first = null;
        String second = null;
        int prevPos = b_2.z(in);
        // Loops until the position reaches the value b_2.z returned. Ids other than 1 and 2 take
        // the default branch, so reading carries on past them.
        while (in.dataPosition() < prevPos) {
            int next = b_2.s(in);
            switch (b_2.m(next)) {
                case 1:
                    first = b_2.g(in, next);
                    continue;
                case 2:
                    second = b_2.g(in, next);
                    continue;
                default:
                    b_2.y(in, next);
                    continue;
            }
        }
        b_2.l(in, prevPos);
        return new StringPairParcel(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPairParcel[size];
    }
}
