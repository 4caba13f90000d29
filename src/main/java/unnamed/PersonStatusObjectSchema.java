package unnamed;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

/**
 * The schema of PersonStatusObject, read from its fields.
 */
public final class PersonStatusObjectSchema extends ReflectiveSchema {
    public PersonStatusObjectSchema() {
        super(PersonStatusObject.class);
    }
}
