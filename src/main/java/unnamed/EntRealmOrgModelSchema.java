/*
 * Describes how an EntRealmOrgModel is serialized: idp, name, orgFlag, orgId and realmId at
 * indices 0 to 4, in alphabetical name order. fieldInfos records each field's id, name, name bytes
 * and type. writeFields and readFields build matching codec arrays and pass them, with this
 * schema, to the message encoder or decoder. getField, setField and newInstance read, write and
 * create models by the same indices. No field here is a nested object or a list, so every codec is
 * a scalar one.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.pnf.dex2jar3;

public final class EntRealmOrgModelSchema extends ObjectSchema {
    @Override
    public final Object newInstance() {
        return new EntRealmOrgModel();
    }

    @Override
    public final Object getField(Object model, int index) {
        // Out-of-range indices return null.
        Object value;
        switch (index) {
            case 0:
                value = ((EntRealmOrgModel) model).idp;
                break;
            case 1:
                value = ((EntRealmOrgModel) model).name;
                break;
            case 2:
                value = ((EntRealmOrgModel) model).orgFlag;
                break;
            case 3:
                value = ((EntRealmOrgModel) model).orgId;
                break;
            case 4:
                value = ((EntRealmOrgModel) model).realmId;
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    @Override
    protected final FieldInfo[] fieldInfos() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Ids equal array positions, so fieldInfos[i].id must match index i as used in getField
        // and setField.
        FieldInfo[] fieldInfos = new FieldInfo[5];
        FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.id = 0;
        fieldInfo.name = "idp";
        fieldInfo.nameBytes = fieldInfo.name.getBytes();
        fieldInfo.type = Boolean.class;
        fieldInfos[0] = fieldInfo;
        FieldInfo fieldInfo2 = new FieldInfo();
        fieldInfo2.id = 1;
        fieldInfo2.name = "name";
        fieldInfo2.nameBytes = fieldInfo2.name.getBytes();
        fieldInfo2.type = String.class;
        fieldInfos[1] = fieldInfo2;
        FieldInfo fieldInfo3 = new FieldInfo();
        fieldInfo3.id = 2;
        fieldInfo3.name = "orgFlag";
        fieldInfo3.nameBytes = fieldInfo3.name.getBytes();
        // orgFlag is the only Integer field. Slot 2 uses IntegerEncoders on write and
        // IntegerDecoders on read. The decoded value must be an Integer for the setField cast to
        // succeed.
        fieldInfo3.type = Integer.class;
        fieldInfos[2] = fieldInfo3;
        FieldInfo fieldInfo4 = new FieldInfo();
        fieldInfo4.id = 3;
        fieldInfo4.name = "orgId";
        fieldInfo4.nameBytes = fieldInfo4.name.getBytes();
        // orgId and realmId (index 4) are both Long and share LongElementCodec and
        // LongElementDecoder.
        fieldInfo4.type = Long.class;
        fieldInfos[3] = fieldInfo4;
        FieldInfo fieldInfo5 = new FieldInfo();
        fieldInfo5.id = 4;
        fieldInfo5.name = "realmId";
        fieldInfo5.nameBytes = fieldInfo5.name.getBytes();
        fieldInfo5.type = Long.class;
        fieldInfos[4] = fieldInfo5;
        return fieldInfos;
    }

    /**
     * The encoder must be a MessageEncoder; any other FieldEncoder makes the cast throw
     * ClassCastException.
     */
    @Override
    protected final void writeFields(FieldEncoder encoder) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // The encoder and decoder arrays keep one slot per field in fieldInfos order: Boolean,
        // String, Integer, Long, Long.
        FieldEncoder[] encoders = new FieldEncoder[5];
        encoders[0] = BooleanCodec.get();
        encoders[1] = ScalarEncoders.get();
        encoders[2] = IntegerEncoders.getInstance();
        encoders[3] = LongElementCodec.get();
        encoders[4] = LongElementCodec.get();
        ((MessageEncoder) encoder).encode(encoders, this);
    }

    @Override
    protected final byte[] toBytes() {
        return SchemaDescriptor.encode(this);
    }

    @Override
    protected final void readFields(FieldDecoder decoder, boolean lazy) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // lazy is not used in this readFields, since no slot here has a nested decoder that takes
        // it.
        FieldDecoder[] decoders = new FieldDecoder[5];
        decoders[0] = BooleanDecoders.get();
        decoders[1] = ScalarDecoders.get();
        decoders[2] = IntegerDecoders.get();
        decoders[3] = LongElementDecoder.get();
        decoders[4] = LongElementDecoder.get();
        ((MessageDecoder) decoder).decode(decoders, this);
    }

    @Override
    public final void setField(Object model, int index, Object value) {
        // A null value is stored as null in any slot, since casting null always succeeds.
        switch (index) {
            case 0:
                ((EntRealmOrgModel) model).idp = (Boolean) value;
                return;
            case 1:
                ((EntRealmOrgModel) model).name = (String) value;
                return;
            case 2:
                ((EntRealmOrgModel) model).orgFlag = (Integer) value;
                return;
            case 3:
                ((EntRealmOrgModel) model).orgId = (Long) value;
                return;
            case 4:
                ((EntRealmOrgModel) model).realmId = (Long) value;
                return;
            // Indices beyond 4 leave the model unchanged.
            default:
                return;
        }
    }
}
