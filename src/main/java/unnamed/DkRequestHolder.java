/*
 * Declares a package-private final class with no declared members.
 */
package unnamed;

final class DkRequestHolder {
}
