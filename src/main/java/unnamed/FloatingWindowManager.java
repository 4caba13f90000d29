package unnamed;

import com.alibaba.android.teleconf.operation.BaseFloatingManager;

/**
 * Leads the user back to a running call: "showing" the floating window of a conference brings its
 * screen back to the front.
 */
public final class FloatingWindowManager extends BaseFloatingManager {
    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    /** @return whether a running call was brought back */
    public boolean show(FloatingType type) {
        return ConfEntryNavigator.openRunningCall(AppContextHolder.getInstance().getContext());
    }
}
