/*
 * Declares only one public, mutable static reference of its own type, and nothing else.
 */
package unnamed;

public final class RealmHolder {
    public static RealmHolder instance;
}
