/*
 * Rebuilds a Flags object from a parcel written as tagged fields. It reads the object header to
 * learn where the object ends, then loops over field headers, storing three booleans and two
 * boolean arrays by field id and skipping unknown ids. Missing fields keep their defaults, false
 * or null.
 */
package io.flags;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

public final class FlagsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readObjectHeader(parcel);
		boolean firstFlag = false;
		boolean secondFlag = false;
		boolean thirdFlag = false;
		boolean[] firstArray = null;
		boolean[] secondArray = null;

		// A field id that appears twice simply overwrites the earlier value.
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			switch (ParcelReader.getFieldId(header)) {
			case 1:
				firstFlag = ParcelReader.readBoolean(parcel, header);
				break;
			case 2:
				secondFlag = ParcelReader.readBoolean(parcel, header);
				break;
			case 3:
				thirdFlag = ParcelReader.readBoolean(parcel, header);
				break;
			case 4:
				firstArray = ParcelReader.readBooleanArray(parcel, header);
				break;
			case 5:
				secondArray = ParcelReader.readBooleanArray(parcel, header);
				break;
			default:
				ParcelReader.skipField(parcel, header);
				break;
			}
		}

		ParcelReader.ensureAtEnd(parcel, end);
		return new Flags(firstFlag, secondFlag, thirdFlag, firstArray, secondArray);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Flags[size];
	}
	
}
