package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * How a people list lets the user choose: the mode it chooses in (0: several, -1: none) and the
 * people chosen so far, and those that can't be unticked. The screen says the mode; the list asks.
 */
public abstract class SelectionPolicy {
    public static final int TYPE_DEFAULT = 0;

    public final int type;
    private final List<UserIdentityObject> selected = new ArrayList<>();
    private final List<UserIdentityObject> locked = new ArrayList<>();

    public SelectionPolicy(int type) {
        this.type = type;
    }

    /** An operation of the list on the chosen people (its code and data). */
    public abstract void onOperation(int operationCode, Object data);

    /** 0 when several can be chosen, -1 when none can. */
    public abstract int getSelectMode();

    /** Takes the chosen people, and those that stay chosen whatever the user does. */
    public void applySelection(int mode, Collection<UserIdentityObject> chosen, Collection<UserIdentityObject> fixed) {
        selected.clear();
        locked.clear();
        if (chosen != null) {
            selected.addAll(chosen);
        }
        if (fixed != null) {
            locked.addAll(fixed);
        }
    }

    public boolean isSelected(UserIdentityObject identity) {
        return selected.contains(identity) || locked.contains(identity);
    }

    public boolean isLocked(UserIdentityObject identity) {
        return locked.contains(identity);
    }
}
