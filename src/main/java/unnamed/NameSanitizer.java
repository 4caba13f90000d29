package unnamed;

import android.text.TextUtils;

/** Makes a title usable as a file name: characters that names can't hold become "_", and it is trimmed. */
public final class NameSanitizer {
    private NameSanitizer() {
    }

    public static String sanitize(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        return DentryValidator.replaceIllegalChars(title, "_").trim();
    }
}
