package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserOverageObject;

/**
 * The schema of UserOverageObject, read from its fields.
 */
public final class UserOverageObjectSchema extends ReflectiveSchema {
    public UserOverageObjectSchema() {
        super(UserOverageObject.class);
    }
}
