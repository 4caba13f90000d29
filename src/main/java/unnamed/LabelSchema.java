/*
 * Maps LabelObject to and from a field-indexed message form. createInstance makes an empty label,
 * getFieldValue and setFieldValue read and write a field by its index, buildFieldInfos describes
 * the four fields, and the register methods give one codec per index in that same order.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;

/**
 * Schema of LabelObject, a contact's label: fields 0 color, 1 labelGroupId, 2 name and 3 orgId.
 * The same index names the same field in every method.
 */
public final class LabelSchema extends ObjectSchema {
    @Override
    protected Object createInstance() {
        return new LabelObject();
    }

    @Override
    protected Object getFieldValue(Object object, int index) {
        LabelObject label = (LabelObject) object;
        switch (index) {
            case 0:
                return label.color;
            case 1:
                return label.labelGroupId;
            case 2:
                return label.name;
            case 3:
                return label.orgId;
            // An index outside 0 to 3 has no field, so it reads as null and setFieldValue ignores
            // it.
            default:
                return null;
        }
    }

    @Override
    protected void setFieldValue(Object object, int index, Object value) {
        LabelObject label = (LabelObject) object;
        switch (index) {
            case 0:
                // A missing or non-numeric colour becomes 0 instead of failing; a Long such as
                // 255L narrows to the int 255.
                label.color = value instanceof Number ? ((Number) value).intValue() : 0;
                break;
            case 1:
                // The group id is stored as whatever object arrives, matching its Object type in
                // buildFieldInfos.
                label.labelGroupId = value;
                break;
            case 2:
                // This cast throws ClassCastException for a value that is not a String.
                label.name = (String) value;
                break;
            case 3:
                // As with colour, a non-numeric org id falls back to 0L.
                label.orgId = value instanceof Number ? ((Number) value).longValue() : 0L;
                break;
            default:
                break;
        }
    }

    @Override
    protected FieldInfo[] buildFieldInfos() {
        String[] names = {"color", "labelGroupId", "name", "orgId"};
        // Long.TYPE is the primitive long, so orgId is described as a primitive while the other
        // three fields are reference types.
        Class<?>[] types = {Object.class, Object.class, String.class, Long.TYPE};
        FieldInfo[] infos = new FieldInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            FieldInfo info = new FieldInfo();
            // A field's index and id are both its position, so id 2 is name.
            info.index = i;
            info.id = i;
            info.name = names[i];
            // getBytes() encodes the name with the platform's default charset.
            info.nameBytes = names[i].getBytes();
            info.type = types[i];
            infos[i] = info;
        }
        return infos;
    }

    @Override
    protected void registerEncoders(FieldEncoder encoder) {
        // Slot order follows the field indices: scalar encoders for color, labelGroupId and name,
        // and the long codec for orgId at index 3.
        FieldEncoder[] encoders = {
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                LongElementCodec.get()
        };
        ((MessageEncoder) encoder).register(encoders, this);
    }

    @Override
    protected void registerDecoders(FieldDecoder decoder, boolean lazy) {
        // Same order as the encoders, so field 3 (orgId) is read by the long decoder.
        FieldDecoder[] decoders = {
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                LongElementDecoder.get()
        };
        ((MessageDecoder) decoder).register(decoders, this);
    }
}
