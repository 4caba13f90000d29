/*
 * Returns obj typed as cls when it is an instance of it, else null.
 */
package unnamed;

/** @noinspection unchecked*/
public final class ObjectCasts {

	public static <T> T castTo(Object obj, Class<T> cls) {
		return obj == null || cls == null ? null : cls.isInstance(obj) ? (T) obj : null;
	}
}
