/*
 * Describes how an EntRealmModelsResult is serialized: a list of EntRealmModel at index 0, an ext
 * string at 1 and a firstLogin flag at 2. fieldInfos, the encoder and decoder arrays, getField and
 * setField all use these indices, so they must change together. The list slot nests
 * EntRealmModelSchema, which in turn nests EntRealmOrgModelSchema, so this schema reaches org
 * models through two levels of nested schemas.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.List;

public final class EntRealmModelsResultSchema extends ObjectSchema {
    @Override
    public final Object newInstance() {
        return new EntRealmModelsResult();
    }

    @Override
    public final Object getField(Object model, int index) {
        // Indices other than 0 to 2 return null.
        Object value;
        switch (index) {
            case 0:
                value = ((EntRealmModelsResult) model).entRealmModels;
                break;
            case 1:
                value = ((EntRealmModelsResult) model).ext;
                break;
            case 2:
                value = ((EntRealmModelsResult) model).firstLogin;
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
        // The types recorded here mirror the casts in setField: List, String and Boolean for
        // indices 0, 1 and 2.
        FieldInfo[] fieldInfos = new FieldInfo[3];
        FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.id = 0;
        fieldInfo.name = "entRealmModels";
        fieldInfo.nameBytes = fieldInfo.name.getBytes();
        final Type[] typeArguments = {EntRealmModel.class};
        fieldInfo.type = new ParameterizedTypeImpl(List.class, typeArguments, null);
        fieldInfos[0] = fieldInfo;
        FieldInfo fieldInfo2 = new FieldInfo();
        fieldInfo2.id = 1;
        fieldInfo2.name = "ext";
        fieldInfo2.nameBytes = fieldInfo2.name.getBytes();
        fieldInfo2.type = String.class;
        fieldInfos[1] = fieldInfo2;
        FieldInfo fieldInfo3 = new FieldInfo();
        fieldInfo3.id = 2;
        fieldInfo3.name = "firstLogin";
        fieldInfo3.nameBytes = fieldInfo3.name.getBytes();
        fieldInfo3.type = Boolean.class;
        fieldInfos[2] = fieldInfo3;
        return fieldInfos;
    }

    @Override
    protected final void writeFields(FieldEncoder encoder) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Slot order matches fieldInfos: the nested list codec, then ScalarEncoders for the String
        // ext, then BooleanCodec for firstLogin. Swapping the last two would pair each of those
        // fields with the wrong codec.
        FieldEncoder[] encoders = new FieldEncoder[3];
        encoders[0] = ListEncoders.of(ObjectSchema.of(EntRealmModel.class, new Schema.SchemaFactory() {
            @Override
            public final Schema create() {
                return new EntRealmModelSchema();
            }
        }).toSchema());
        encoders[1] = ScalarEncoders.get();
        encoders[2] = BooleanCodec.get();
        ((MessageEncoder) encoder).encode(encoders, this);
    }

    @Override
    protected final byte[] toBytes() {
        return SchemaDescriptor.encode(this);
    }

    @Override
    protected final void readFields(FieldDecoder decoder, boolean lazy) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        FieldDecoder[] decoders = new FieldDecoder[3];
        // Each readFields call builds a new list decoder and factory, and passes lazy through to
        // the nested EntRealmModel decoder.
        decoders[0] = new ListDecoder(ObjectSchema.of(EntRealmModel.class, new Schema.SchemaFactory() {
            @Override
            public final Schema create() {
                return new EntRealmModelSchema();
            }
        }).toDecoder(lazy));
        decoders[1] = ScalarDecoders.get();
        decoders[2] = BooleanDecoders.get();
        ((MessageDecoder) decoder).decode(decoders, this);
    }

    @Override
    public final void setField(Object model, int index, Object value) {
        switch (index) {
            // Raw List cast; elements are not checked as EntRealmModel here.
            case 0:
                ((EntRealmModelsResult) model).entRealmModels = (List) value;
                return;
            case 1:
                ((EntRealmModelsResult) model).ext = (String) value;
                return;
            case 2:
                ((EntRealmModelsResult) model).firstLogin = (Boolean) value;
                return;
            // Unknown indices leave the model unchanged.
            default:
                return;
        }
    }
}
