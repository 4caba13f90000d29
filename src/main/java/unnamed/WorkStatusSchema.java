package unnamed;

import com.alibaba.android.dingtalk.userbase.model.WorkStatusObject;

/**
 * The schema of WorkStatusObject, read from its fields.
 */
public final class WorkStatusSchema extends ReflectiveSchema {
    public WorkStatusSchema() {
        super(WorkStatusObject.class);
    }
}
