package j3;

import android.os.Parcel;

import serialization.ParcelReader;

/**
 * Stand-in for Google's safe-parcel writer under the short name the parcels use. It writes the
 * format serialization.ParcelReader reads: a, a field, r, l and b write an object's header, a
 * string and an int field and close the object; the boolean members serve io.flags.Flags.
 */
public final class c_2 {

    private c_2() {}

    private static int beginField(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void endField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** Begins an object; returns what b needs to close it. */
    public static int a(Parcel out) {
        return beginField(out, ParcelReader.OBJECT_ID);
    }

    public static void b(Parcel out, int start) {
        endField(out, start);
    }

    public static void r(Parcel out, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = beginField(out, id);
        if (value != null) {
            out.writeString(value);
        }
        endField(out, start);
    }

    public static void l(Parcel out, int id, int value) {
        int start = beginField(out, id);
        out.writeInt(value);
        endField(out, start);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        l(out, id, value ? 1 : 0);
    }

    public static void writeBooleanArray(Parcel out, int id, boolean[] value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = beginField(out, id);
        if (value != null) {
            out.writeBooleanArray(value);
        }
        endField(out, start);
    }
}
