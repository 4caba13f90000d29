package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * The schema of OrgNodeItemObject, read from its fields.
 */
public final class OrgNodeItemSchema extends ReflectiveSchema {
    public OrgNodeItemSchema() {
        super(OrgNodeItemObject.class);
    }
}
