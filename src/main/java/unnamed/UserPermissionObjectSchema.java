package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserPermissionObject;

/**
 * The schema of UserPermissionObject, read from its fields.
 */
public final class UserPermissionObjectSchema extends ReflectiveSchema {
    public UserPermissionObjectSchema() {
        super(UserPermissionObject.class);
    }
}
