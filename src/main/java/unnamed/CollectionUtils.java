/*
 * Static collection helpers: a null-safe emptiness check and a presized ArrayList factory whose
 * capacity is checked by CircleLog.ensure to be positive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static <T> boolean isEmpty(Collection<T> collection) {
		return collection == null || collection.isEmpty();
	}

	public static <T> ArrayList<T> newArrayList(int capacity) {
		CircleLog.ensure(capacity > 0, " size <= 0");
		return new ArrayList<T>(capacity);
	}
}
