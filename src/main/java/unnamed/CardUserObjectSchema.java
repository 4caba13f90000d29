package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/**
 * The schema of CardUserObject, read from its fields.
 */
public final class CardUserObjectSchema extends ReflectiveSchema {
    public CardUserObjectSchema() {
        super(CardUserObject.class);
    }
}
