/*
 * Lazily created singleton holding the overseas entrance flag and an initializing marker that
 * starts true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class OverseasEntranceControl {

    private static volatile OverseasEntranceControl instance;

    public boolean entranceEnabled;

    /**
     * While this is true, OverseasEntranceCallback leaves entranceEnabled untouched.
     */
    public AtomicBoolean initializing = new AtomicBoolean(true);

    public static OverseasEntranceControl getInstance() {
        if (instance == null) {
            synchronized (OverseasEntranceControl.class) {
                if (instance == null) {
                    instance = new OverseasEntranceControl();
                }
            }
        }
        return instance;
    }

    private OverseasEntranceControl() {
    }

}
