/*
 * Finds a Toggleable component by its class; the result may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ComponentLookup {

    @Nullable
    <T extends Toggleable> T findComponent(Class<T> aspect);
}
