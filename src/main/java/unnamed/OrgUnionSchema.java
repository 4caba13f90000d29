package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgUnionObject;

/**
 * The schema of OrgUnionObject, read from its fields.
 */
public final class OrgUnionSchema extends ReflectiveSchema {
    public OrgUnionSchema() {
        super(OrgUnionObject.class);
    }
}
