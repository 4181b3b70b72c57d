/*
 * Rebuilds a StringIntParcel by reading tagged fields until the end position from
 * readObjectHeader. Id 1 fills label, id 2 fills count and other ids are skipped, and ensureAtEnd
 * then checks the final position.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

public final class StringIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Absent fields leave null and 0, and a repeated id keeps its last value.
        String label = null;
        int count = 0;
        int prevPos = ParcelReader.readObjectHeader(in);
        while (in.dataPosition() < prevPos) {
            int next = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(next)) {
                case 1:
                    label = ParcelReader.readString(in, next);
                    continue;
                case 2:
                    count = ParcelReader.readInt(in, next);
                    continue;
                default:
                    ParcelReader.skipField(in, next);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(in, prevPos);
        return new StringIntParcel(label, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringIntParcel[size];
    }
}
