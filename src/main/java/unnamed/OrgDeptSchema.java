package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;

/**
 * The schema of OrgDeptObject, read from its fields.
 */
public final class OrgDeptSchema extends ReflectiveSchema {
    public OrgDeptSchema() {
        super(OrgDeptObject.class);
    }
}
