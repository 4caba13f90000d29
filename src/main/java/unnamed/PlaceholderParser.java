/*
 * Pulls the key out of a "${key}" placeholder and returns null for any other string.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PlaceholderParser {
	@Nullable
	public static String extractPlaceholder(@NonNull String value) {
		String replacement = null;
		// Only the outer delimiters are stripped: "${x}" gives "x", and "${a}b}" gives "a}b".
		if (value.startsWith("${") && value.endsWith("}")) {
			int placeholderStart = 2;
			int placeholderEnd = value.length() - 1;
			String key = value.substring(placeholderStart, placeholderEnd);
			replacement = key;
		}
		return replacement;
	}
}
