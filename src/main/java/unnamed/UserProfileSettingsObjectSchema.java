package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileSettingsObject;

/**
 * The schema of UserProfileSettingsObject, read from its fields.
 */
public final class UserProfileSettingsObjectSchema extends ReflectiveSchema {
    public UserProfileSettingsObjectSchema() {
        super(UserProfileSettingsObject.class);
    }
}
