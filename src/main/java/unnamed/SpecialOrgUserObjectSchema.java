package unnamed;

import com.alibaba.android.dingtalk.userbase.model.SpecialOrgUserObject;

/**
 * The schema of SpecialOrgUserObject, read from its fields.
 */
public final class SpecialOrgUserObjectSchema extends ReflectiveSchema {
    public SpecialOrgUserObjectSchema() {
        super(SpecialOrgUserObject.class);
    }
}
