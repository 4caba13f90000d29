package unnamed;

import android.annotation.TargetApi;

import java.util.Locale;

/** A locale's script on SDK 21 and above, where Locale knows it. */
@TargetApi(21)
final class LocaleHelperApi21 {
    private LocaleHelperApi21() {
    }

    static String getScript(Locale locale) {
        return locale.getScript();
    }
}
