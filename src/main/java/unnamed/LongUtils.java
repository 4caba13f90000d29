/*
 * Parses digit-only text as a long and returns -1 for null, empty or non-digit input, including a
 * leading minus sign. Values that overflow a long are logged and also give -1.
 */
package unnamed;

import android.text.TextUtils;

public final class LongUtils {

	private LongUtils() {
	}

	public static long parseLong(String text) {
		long result = -1L;

		if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
			try {
				result = Long.valueOf(text).longValue();
			} catch (Exception e) {
				Logger4.log("Longs", "Circle", "Longs#toLong error: " + e);
			}
		}

		return result;
	}
}
