package unnamed;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;

/**
 * What a kind of chat changes in its plus panel: the entries it adds itself (true: they replace
 * the usual ones), which of the usual apps it allows, and whether it takes the call button's tap.
 */
public interface AppMenuHelper {
    boolean addMenuItems(AddAppContainer addAppContainer);

    default boolean isAppAllowed(long appId) {
        return true;
    }

    default boolean interceptCall() {
        return false;
    }
}
