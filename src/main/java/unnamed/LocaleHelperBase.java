package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * A locale's script before SDK 21: the platform's ICU adds the likely subtags and reads the
 * script; null when the platform has no such ICU or the script is unknown.
 */
final class LocaleHelperBase {
    private LocaleHelperBase() {
    }

    static String getScript(Locale locale) {
        try {
            Class<?> icu = Class.forName("libcore.icu.ICU");
            Method addLikelySubtags = icu.getMethod("addLikelySubtags", String.class);
            Method getScript = icu.getMethod("getScript", String.class);
            String full = (String) addLikelySubtags.invoke(null, locale.toString());
            return full != null ? (String) getScript.invoke(null, full) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
