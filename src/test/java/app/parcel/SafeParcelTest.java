/*
 * Round-trips StringIntParcel, StringPairParcel and Flags through an Android Parcel under
 * Robolectric. It also writes parcels by hand with c_2 to check that the creators read fields in
 * any order, skip unknown ones and leave missing ones at their defaults. A last test checks that a
 * parcel with an altered int ahead of the object is rejected.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import io.flags.Flags;
import j3.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.GameHarness;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    private static <T> T readBack(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Writing leaves the data position at the end, so it is reset to 0 before the creator
        // reads from the start.
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void bothParcelsComeBackEqual() {
        StringIntParcel counted = readBack(new StringIntParcel("coins", 42), StringIntParcel.CREATOR);
        assertEquals("coins", counted.getLabel());
        assertEquals(42, counted.getCount());
        StringPairParcel pair = readBack(new StringPairParcel("key", "value"), StringPairParcel.CREATOR);
        assertEquals("key", GameHarness.field(pair, "first"));
        assertEquals("value", GameHarness.field(pair, "second"));
    }

    @Test
    public void fieldsInAnyOrderUnknownSkippedMissingLeftAtDefaults() {
        Parcel parcel = Parcel.obtain();
        int start = c_2.a(parcel);
        // The values go in with 2 before 1 and an extra 7 between them. The read still gives label
        // "late" and count 9, so the order in the parcel does not decide which field a value
        // fills.
        c_2.l(parcel, 2, 9);
        c_2.r(parcel, 7, "unknown", false);
        c_2.r(parcel, 1, "late", false);
        c_2.b(parcel, start);
        parcel.setDataPosition(0);
        StringIntParcel read = StringIntParcel.CREATOR.createFromParcel(parcel);
        assertEquals("late", read.getLabel());
        assertEquals(9, read.getCount());

        parcel = Parcel.obtain();
        start = c_2.a(parcel);
        // Only the value for 2 is written, so first comes back null and second holds that value.
        c_2.r(parcel, 2, "only second", false);
        c_2.b(parcel, start);
        parcel.setDataPosition(0);
        StringPairParcel pair = StringPairParcel.CREATOR.createFromParcel(parcel);
        assertNull(GameHarness.field(pair, "first"));
        assertEquals("only second", GameHarness.field(pair, "second"));
    }

    @Test
    public void flagsAreReadBackAndAbsentOnesStayAtTheirDefaults() {
        // The last constructor argument is null and reads back as null in secondArray.
        Flags flags = readBack(new Flags(true, false, true, new boolean[] {true, false}, null), Flags.CREATOR);
        assertTrue(GameHarness.<Boolean>field(flags, "firstFlag"));
        assertFalse(GameHarness.<Boolean>field(flags, "secondFlag"));
        assertTrue(GameHarness.<Boolean>field(flags, "thirdFlag"));
        assertArrayEquals(new boolean[] {true, false}, GameHarness.field(flags, "firstArray"));
        assertNull(GameHarness.field(flags, "secondArray"));
    }

    @Test(expected = IllegalStateException.class)
    public void aReadThatDoesNotEndAtTheObjectsEndFails() {
        Parcel parcel = Parcel.obtain();
        int start = c_2.a(parcel);
        c_2.writeBoolean(parcel, 1, true);
        c_2.writeBoolean(parcel, 2, true);
        c_2.b(parcel, start);
        int end = parcel.dataPosition();
        // The int four bytes before start is overwritten with end - start - 6, six less than the
        // bytes actually written after start, and the creator is expected to throw
        // IllegalStateException.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start - 6);
        parcel.setDataPosition(0);
        Flags.CREATOR.createFromParcel(parcel);
    }
}
