package unnamed;

import android.app.Application;

/**
 * The base of the modules' interfaces, which the app finds through the service locator. A module
 * that needs to set itself up when the app starts does it in {@link #init(Application)}.
 */
public abstract class BaseInterface {

    public void init(Application application) {
    }

    /** Called once the app's Application has been created; a module starts its own work here. */
    public void onApplicationCreate() {
    }
}
