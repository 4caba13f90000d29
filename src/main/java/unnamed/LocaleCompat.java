/*
 * Picks one of two implementations by SDK level when the class loads and forwards each getScript
 * call for a locale to it.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import java.util.Locale;

public final class LocaleCompat {
    /**
     * Set once by the static block, which runs before any getScript call can reach it.
     */
    private static LocaleCompatBase impl;

    @Nullable
    public static String getScript(Locale locale) {
        return impl.getScript(locale);
    }

    static {
        // Level 21 and above goes through LocaleHelperApi21; lower levels go through
        // LocaleHelperBase.
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new LocaleCompatApi21();
        } else {
            impl = new LocaleCompatBase();
        }
    }

    private LocaleCompat() {
    }

    @RequiresApi(21)
    static final class LocaleCompatApi21 extends LocaleCompatBase {
        LocaleCompatApi21() {
        }

        @Override
        public final String getScript(Locale locale) {
            return LocaleHelperApi21.getScript(locale);
        }
    }

    static class LocaleCompatBase {
        LocaleCompatBase() {
        }

        public String getScript(Locale locale) {
            return LocaleHelperBase.getScript(locale);
        }
    }
}
