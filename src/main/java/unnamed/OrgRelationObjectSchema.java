package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgRelationObject;

/**
 * The schema of OrgRelationObject, read from its fields.
 */
public final class OrgRelationObjectSchema extends ReflectiveSchema {
    public OrgRelationObjectSchema() {
        super(OrgRelationObject.class);
    }
}
