/*
 * Stateless singleton with lazy creation; the synchronized getInstance makes concurrent first
 * calls share one instance.
 */
package unnamed;

public final class InstanceHolder {
	public static InstanceHolder instance;

	public static synchronized InstanceHolder getInstance() {
		if (instance == null) {
			instance = new InstanceHolder();
		}
		return instance;
	}

	private InstanceHolder() {
	}

}
