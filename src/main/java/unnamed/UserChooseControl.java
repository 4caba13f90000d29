/*
 * Specialises the generic chooser selection for user identities: each chosen user is keyed by its
 * uid and turned into a SelectModel through SelectModel.fromUser.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.org.model.SelectModel;

/**
 * The users chosen on a chooser screen, told apart by uid.
 */
public class UserChooseControl extends ChooseControl<UserIdentityObject> {

    public UserChooseControl(OnSelectChangedListener listener) {
        super(listener);
    }

    @Override
    protected long idOf(UserIdentityObject item) {
        // The uid alone is the key the base class gets for an identity.
        return item.uid;
    }

    @Override
    protected SelectModel toModel(UserIdentityObject item) {
        return SelectModel.fromUser(item);
    }
}
