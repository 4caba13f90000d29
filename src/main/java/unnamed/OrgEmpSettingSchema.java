package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmpSettingObject;

/**
 * The schema of OrgEmpSettingObject, read from its fields.
 */
public final class OrgEmpSettingSchema extends ReflectiveSchema {
    public OrgEmpSettingSchema() {
        super(OrgEmpSettingObject.class);
    }
}
