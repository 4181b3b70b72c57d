/*
 * Immutable string and int pair written as tagged fields 1 and 2, the ids StringIntCreator reads
 * back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import j3.a_2;
import j3.c_2;

public final class StringIntParcel extends a_2 {

    public static final Parcelable.Creator<StringIntParcel> CREATOR = new StringIntCreator();

    private final String label;
    private final int count;

    public StringIntParcel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public final String getLabel() {
        return label;
    }

    public final int getCount() {
        return count;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position from c_2.a goes back to c_2.b, so both field writes sit between those two
        // calls.
        int startPos = c_2.a(out);
        c_2.r(out, 1, label, false);
        c_2.l(out, 2, count);
        c_2.b(out, startPos);
    }
}
