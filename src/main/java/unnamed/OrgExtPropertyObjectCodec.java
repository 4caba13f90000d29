/*
 * Describes a two-field record, itemName and itemValue, both strings, to the ObjectSchema
 * machinery. fieldInfos gives each field's position and name. getValue and setValue read and write
 * the field at that position on a cast OrgExtPropertyObject. encode and decode pass one string
 * codec per position in the same order, so positions must stay aligned across all these methods.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.pnf.dex2jar3;

public final class OrgExtPropertyObjectCodec extends ObjectSchema
{
  @Override
  protected final FieldInfo[] fieldInfos()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    FieldInfo[] fields = new FieldInfo[2];
    FieldInfo itemNameInfo = new FieldInfo();
    itemNameInfo.index = 0;
    itemNameInfo.name = "itemName";
    itemNameInfo.nameBytes = itemNameInfo.name.getBytes();
    itemNameInfo.type = String.class;
    fields[0] = itemNameInfo;
    FieldInfo itemValueInfo = new FieldInfo();
    itemValueInfo.index = 1;
    itemValueInfo.name = "itemValue";
    itemValueInfo.nameBytes = itemValueInfo.name.getBytes();
    itemValueInfo.type = String.class;
    fields[1] = itemValueInfo;
    return fields;
  }

  @Override
  public final Object getValue(Object object, int index)
  {
    // Starts as null, so an index other than 0 or 1 returns null without casting the object.
    Object result = null;
    switch (index)
    {
    case 0:
      result = ((OrgExtPropertyObject)object).itemName;
      break;
    case 1:
      result = ((OrgExtPropertyObject)object).itemValue;
      break;
    default:
      break;
    }
    return result;
  }

  @Override
  public final Object newInstance()
  {
    return new OrgExtPropertyObject();
  }

  @Override
  public final void setValue(Object object, int index, Object value)
  {
    // Unknown indexes are ignored. A value that is not a String throws ClassCastException, while
    // null is stored as null.
    switch (index)
    {
    case 0:
      ((OrgExtPropertyObject)object).itemName = ((String)value);
      break;
    case 1:
      ((OrgExtPropertyObject)object).itemValue = ((String)value);
      break;
    default:
      break;
    }
  }

  @Override
  protected final byte[] descriptor()
  {
    return SchemaDescriptor.describe(this);
  }

  @Override
  protected final void encode(FieldEncoder encoder)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    FieldEncoder[] encoders = new FieldEncoder[2];
    encoders[0] = ScalarEncoders.string();
    encoders[1] = ScalarEncoders.string();
    ((MessageEncoder)encoder).encode(encoders, this);
  }

  @Override
  protected final void decode(FieldDecoder decoder, boolean lazy)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    FieldDecoder[] decoders = new FieldDecoder[2];
    decoders[0] = ScalarDecoders.string();
    decoders[1] = ScalarDecoders.string();
    ((MessageDecoder)decoder).decode(decoders, this);
  }
}
