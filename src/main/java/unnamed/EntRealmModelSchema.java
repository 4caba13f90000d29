/*
 * Describes how an EntRealmModel is serialized: five fields, indexed 0 to 4 in alphabetical name
 * order, each with a name, a declared type, an encoder and a decoder. writeFields and readFields
 * pass codec arrays built in that index order, together with this schema, to the message encoder
 * or decoder. getField, setField and newInstance give access to model fields by the same indices,
 * so every method here must agree on what each index means. The EntRealmOrgModel list at index 0
 * is handled through a nested EntRealmOrgModelSchema.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.List;

public final class EntRealmModelSchema extends ObjectSchema {
    @Override
    public final Object newInstance() {
        return new EntRealmModel();
    }

    @Override
    public final Object getField(Object model, int index) {
        // Indices outside 0 to 4 yield null rather than throwing.
        Object value;
        switch (index) {
            case 0:
                value = ((EntRealmModel) model).entRealmOrgModels;
                break;
            case 1:
                value = ((EntRealmModel) model).idp;
                break;
            case 2:
                value = ((EntRealmModel) model).name;
                break;
            case 3:
                value = ((EntRealmModel) model).realmId;
                break;
            case 4:
                value = ((EntRealmModel) model).themeOrgId;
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
        // Each FieldInfo carries the index as its id, the name, the name's bytes in the platform
        // default charset, and the Java type. The names are plain ASCII, so under UTF-8
        // entRealmOrgModels gives 17 bytes.
        FieldInfo[] fieldInfos = new FieldInfo[5];
        FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.id = 0;
        fieldInfo.name = "entRealmOrgModels";
        fieldInfo.nameBytes = fieldInfo.name.getBytes();
        // The element type is recorded through a ParameterizedTypeImpl with no owner type, so the
        // descriptor holds List<EntRealmOrgModel> rather than a bare List.
        final Type[] typeArguments = {EntRealmOrgModel.class};
        fieldInfo.type = new ParameterizedTypeImpl(List.class, typeArguments, null);
        fieldInfos[0] = fieldInfo;
        FieldInfo fieldInfo2 = new FieldInfo();
        fieldInfo2.id = 1;
        fieldInfo2.name = "idp";
        fieldInfo2.nameBytes = fieldInfo2.name.getBytes();
        fieldInfo2.type = Boolean.class;
        fieldInfos[1] = fieldInfo2;
        FieldInfo fieldInfo3 = new FieldInfo();
        fieldInfo3.id = 2;
        fieldInfo3.name = "name";
        fieldInfo3.nameBytes = fieldInfo3.name.getBytes();
        fieldInfo3.type = String.class;
        fieldInfos[2] = fieldInfo3;
        FieldInfo fieldInfo4 = new FieldInfo();
        fieldInfo4.id = 3;
        fieldInfo4.name = "realmId";
        fieldInfo4.nameBytes = fieldInfo4.name.getBytes();
        fieldInfo4.type = Long.class;
        fieldInfos[3] = fieldInfo4;
        FieldInfo fieldInfo5 = new FieldInfo();
        fieldInfo5.id = 4;
        fieldInfo5.name = "themeOrgId";
        fieldInfo5.nameBytes = fieldInfo5.name.getBytes();
        fieldInfo5.type = Long.class;
        fieldInfos[4] = fieldInfo5;
        return fieldInfos;
    }

    /**
     * The encoder passed in must be a MessageEncoder, or the cast before encoding throws
     * ClassCastException.
     */
    @Override
    protected final void writeFields(FieldEncoder encoder) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // encoders[i] must suit the type of fieldInfos[i]. The Boolean, String and Long slots get
        // scalar codecs, and the list slot wraps the nested object schema.
        FieldEncoder[] encoders = new FieldEncoder[5];
        // The anonymous factory builds a new EntRealmOrgModelSchema each time create is called,
        // not at this point.
        encoders[0] = ListEncoders.of(ObjectSchema.of(EntRealmOrgModel.class, new Schema.SchemaFactory() {
            @Override
            public final Schema create() {
                return new EntRealmOrgModelSchema();
            }
        }).toSchema());
        encoders[1] = BooleanCodec.get();
        encoders[2] = ScalarEncoders.get();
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
        FieldDecoder[] decoders = new FieldDecoder[5];
        // The lazy flag is handed to the nested list decoder, so EntRealmOrgModel elements are
        // read with the same setting as this message.
        decoders[0] = new ListDecoder(ObjectSchema.of(EntRealmOrgModel.class, new Schema.SchemaFactory() {
            @Override
            public final Schema create() {
                return new EntRealmOrgModelSchema();
            }
        }).toDecoder(lazy));
        decoders[1] = BooleanDecoders.get();
        decoders[2] = ScalarDecoders.get();
        decoders[3] = LongElementDecoder.get();
        decoders[4] = LongElementDecoder.get();
        ((MessageDecoder) decoder).decode(decoders, this);
    }

    @Override
    public final void setField(Object model, int index, Object value) {
        switch (index) {
            // The raw List cast does not check element types; the slot 0 decoder is the one built
            // for EntRealmOrgModel elements.
            case 0:
                ((EntRealmModel) model).entRealmOrgModels = (List) value;
                return;
            case 1:
                ((EntRealmModel) model).idp = (Boolean) value;
                return;
            case 2:
                ((EntRealmModel) model).name = (String) value;
                return;
            case 3:
                ((EntRealmModel) model).realmId = (Long) value;
                return;
            case 4:
                ((EntRealmModel) model).themeOrgId = (Long) value;
                return;
            default:
                return;
        }
    }
}
