package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FollowRecordsBriefObject;

/**
 * Schema of FollowRecordsBriefObject, the brief of an employee's follow-up records. The model holds no fields yet, so an object is encoded as an
 * empty map and decoded as a new, empty object.
 */
public final class FollowRecordsBriefSchema extends ObjectSchema {
    @Override
    protected Object createInstance() {
        return new FollowRecordsBriefObject();
    }

    @Override
    protected FieldInfo[] buildFieldInfos() {
        return new FieldInfo[0];
    }

    @Override
    protected void registerEncoders(FieldEncoder encoder) {
        ((MessageEncoder) encoder).register(new FieldEncoder[0], this);
    }

    @Override
    protected void registerDecoders(FieldDecoder decoder, boolean lazy) {
        ((MessageDecoder) decoder).register(new FieldDecoder[0], this);
    }
}
