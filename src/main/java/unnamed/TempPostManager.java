/*
 * A lazily created singleton over BaseTempPostManager, built with double-checked locking on a
 * volatile field. The private constructor makes getInstance the only way to obtain one.
 */
package unnamed;

public class TempPostManager extends BaseTempPostManager {

    private static volatile TempPostManager instance;

    public static TempPostManager getInstance() {
        if (instance == null) {
            synchronized (TempPostManager.class) {
                if (instance == null) {
                    instance = new TempPostManager();
                }
            }
        }
        return instance;
    }

    private TempPostManager() {
    }

}
