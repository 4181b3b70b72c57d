/*
 * Immutable pair of strings written as tagged fields 1 and 2 for StringPairCreator to read back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import j3.a_2;
import j3.c_2;

public final class StringPairParcel extends a_2 {

    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();

    private final String first;
    private final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = c_2.a(out);
        // Ids 1 and 2 must match StringPairCreator's cases, or the values are skipped when read.
        c_2.r(out, 1, first, false);
        c_2.r(out, 2, second, false);
        c_2.b(out, startPos);
    }
}
