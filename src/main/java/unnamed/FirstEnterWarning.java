/*
 * Returns true on the first call, then stores false under the same key so later calls return
 * false.
 */
package unnamed;

public final class FirstEnterWarning {

    public static boolean consumeFirstEnterFlag() {
        boolean firstEnter = PreferenceStore.getBoolean("key_focus_first_enter_floating_warning", true);
        if (firstEnter) {
            PreferenceStore.putBoolean("key_focus_first_enter_floating_warning", false);
        }

        return firstEnter;
    }
}
