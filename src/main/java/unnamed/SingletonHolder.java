/*
 * Lazily creates one shared instance with double-checked locking. The volatile field lets other
 * threads see the fully built instance, and the private constructor blocks construction from
 * outside the class.
 */
package unnamed;

public class SingletonHolder {
    private static volatile SingletonHolder instance;
    /**
     * 获取单例
     */
    public static SingletonHolder getInstance() {
        if (instance == null)
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        return instance;
    }

    private SingletonHolder() {
    }
}
