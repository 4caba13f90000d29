package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;

/**
 * The schema of OrgEmpPermissionObject, read from its fields.
 */
public final class OrgEmpPermissionSchema extends ReflectiveSchema {
    public OrgEmpPermissionSchema() {
        super(OrgEmpPermissionObject.class);
    }
}
