/*
 * Carries three booleans and two boolean arrays across a Parcel as numbered fields 1 to 5;
 * FlagsCreator, held in CREATOR, rebuilds it on the reading side.
 */
package io.flags;

import android.os.Parcel;
import android.os.Parcelable;

import j3.a_2;
import j3.c_2;

/** Three flags and two flag arrays, written as fields 1 to 5 and read back by FlagsCreator. */
public final class Flags extends a_2 {

    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<Flags> CREATOR = new FlagsCreator();

    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final boolean[] firstArray;
    private final boolean[] secondArray;

    /**
     * The arrays are kept as given, not copied, so later changes by the caller show in what is
     * written.
     */
    public Flags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean[] firstArray, boolean[] secondArray) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstArray = firstArray;
        this.secondArray = secondArray;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value kept here is handed to the closing call at the end, so the two bracket fields
        // 1 to 5; the ids must stay as FlagsCreator reads them.
        int start = c_2.a(out);
        c_2.writeBoolean(out, 1, firstFlag);
        c_2.writeBoolean(out, 2, secondFlag);
        c_2.writeBoolean(out, 3, thirdFlag);
        c_2.writeBooleanArray(out, 4, firstArray, false);
        c_2.writeBooleanArray(out, 5, secondArray, false);
        c_2.b(out, start);
    }
}
