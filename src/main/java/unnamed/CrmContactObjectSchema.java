package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;

/**
 * The schema of CrmContactObject, read from its fields.
 */
public final class CrmContactObjectSchema extends ReflectiveSchema {
    public CrmContactObjectSchema() {
        super(CrmContactObject.class);
    }
}
