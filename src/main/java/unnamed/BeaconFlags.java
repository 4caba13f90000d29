/*
 * Holds one global on/off flag, false until some caller sets it.
 */
package unnamed;

public final class BeaconFlags {
    public static boolean enabled;
}
