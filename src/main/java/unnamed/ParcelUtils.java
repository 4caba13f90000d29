/*
 * Converts Parcelables, lists of longs and string maps to and from raw Parcel bytes, and stores
 * booleans as ints. Each converter obtains a pooled Parcel, writes or reads it, and recycles it.
 * Null or empty input gives a null result. Marshalled bytes are only meant to be read back by the
 * matching unmarshall method.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParcelUtils {

	private ParcelUtils() {
	}

	public static byte[] marshall(Parcelable parcelable) {
		byte[] result = null;

		if (parcelable != null) {
			Parcel parcel = Parcel.obtain();
			parcelable.writeToParcel(parcel, 0);
			result = parcel.marshall();
			parcel.recycle();
		}

		return result;
	}

	public static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
		T result = null;

		if (data != null && creator != null) {
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(data, 0, data.length);
			// unmarshall leaves the position at the end of the data, so it must be rewound before
			// reading.
			parcel.setDataPosition(0);
			result = creator.createFromParcel(parcel);
			parcel.recycle();
		}

		return result;
	}

	public static byte[] marshallLongs(List<Long> values) {
		byte[] result = null;

		if (!CollectionUtils.isEmpty(values)) {
			int count = values.size();
			long[] arrayOfLong = new long[count];
			for (int j = 0; j < count; j++) {
				arrayOfLong[j] = values.get(j).longValue();
			}
			Parcel parcel = Parcel.obtain();
			// writeLongArray writes the length as an int before the elements, which is why
			// unmarshallLongs reads an int count first.
			parcel.writeLongArray(arrayOfLong);
			result = parcel.marshall();
			parcel.recycle();
		}

		return result;
	}

	public static List<Long> unmarshallLongs(byte[] data) {
		ArrayList<Long> result = null;
		if (data != null && data.length != 0) {

			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);

			int count = parcel.readInt();

			// A count of zero or less yields null rather than an empty list.
			if (count > 0) {
				result = CollectionUtils.newArrayList(count);
				for (int j = 0; j < count; j++) {
					result.add(Long.valueOf(parcel.readLong()));
				}

				parcel.recycle();
			}

		}

		return result;
	}

	public static byte[] marshallMap(Map<String, String> map) {
		byte[] result = null;

		if (!MapUtils.isEmpty(map)) {
			Parcel parcel = Parcel.obtain();
			parcel.writeMap(map);
			result = parcel.marshall();
			parcel.recycle();
		}

		return result;
	}

	public static Map<String, String> unmarshallMap(byte[] data) {
		Map<String, String> result = null;

		if (data != null && data.length != 0) {
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);
			// The class loader lets readHashMap rebuild the stored values.
			result = parcel.readHashMap(ParcelUtils.class.getClassLoader());
			parcel.recycle();
		}

		return result;
	}

	/** Writes the flag as an int, 1 or 0. */
	public static void writeBoolean(Parcel dest, boolean value) {
		dest.writeInt(value ? 1 : 0);
	}

	/**
	 * Any nonzero int reads back as true.
	 */
	public static boolean readBoolean(Parcel in) {
		return in.readInt() != 0;
	}
}
