/*
 * Exposes a single static flag that starts true and is never reassigned in this class.
 */
package unnamed;

public final class FeatureFlags {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

}
