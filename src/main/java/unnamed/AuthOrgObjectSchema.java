package unnamed;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;

/**
 * The schema of AuthOrgObject, read from its fields.
 */
public final class AuthOrgObjectSchema extends ReflectiveSchema {
    public AuthOrgObjectSchema() {
        super(AuthOrgObject.class);
    }
}
