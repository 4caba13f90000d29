package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/**
 * The schema of OrgInfoObject, read from its fields.
 */
public final class OrgInfoSchema extends ReflectiveSchema {
    public OrgInfoSchema() {
        super(OrgInfoObject.class);
    }
}
