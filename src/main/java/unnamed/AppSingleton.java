/*
 * Lazily creates one shared AppSingleton with double-checked locking; the volatile field makes the
 * fully built instance visible to other threads.
 */
package unnamed;

public class AppSingleton {
    private static volatile AppSingleton instance = null;

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }
        return instance;
    }
}
