/*
 * Rebuilds a StringPairParcel by reading tagged fields. Id 1 fills first and id 2 fills second,
 * and ensureAtEnd checks that reading stopped at the end position from readObjectHeader.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Missing fields stay null, and a repeated id keeps the last string read.
        String first = null;
        String second = null;
        int prevPos = ParcelReader.readObjectHeader(in);
        // Loops until the position reaches the value ParcelReader.readObjectHeader returned. Ids other than 1 and 2 take
        // the default branch, so reading carries on past them.
        while (in.dataPosition() < prevPos) {
            int next = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(next)) {
                case 1:
                    first = ParcelReader.readString(in, next);
                    continue;
                case 2:
                    second = ParcelReader.readString(in, next);
                    continue;
                default:
                    ParcelReader.skipField(in, next);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(in, prevPos);
        return new StringPairParcel(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed StringPairParcel array of the requested size, with every element null.
        return new StringPairParcel[size];
    }
}
