package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * The schema of a user profile's title config, read from its fields.
 */
public final class UserTitleConfigSchema extends ReflectiveSchema {
    public UserTitleConfigSchema() {
        super(UserProfileObject.UserTitleConfig.class);
    }
}
