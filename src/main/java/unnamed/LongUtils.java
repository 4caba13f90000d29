package unnamed;

import android.text.TextUtils;

public final class LongUtils {

	private LongUtils() {
	}

	/**
	 * Returns -1 for null, empty, signed or non-digit text, and for values that overflow long.
	 */
	public static long parseLong(String paramString) {
		long result = -1L;

		if (!TextUtils.isEmpty(paramString) && TextUtils.isDigitsOnly(paramString)) {
			try {
				result = Long.valueOf(paramString).longValue();
			} catch (Exception e) {
				Logger4.log("Longs", "Circle", "Longs#toLong error: " + e);
			}
		}

		return result;
	}
}
