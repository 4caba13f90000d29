/*
 * A batch record filled one field at a time by decode. decode matches the number from each field's
 * FieldId annotation, casts the value into that field and ignores unknown numbers.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * The records list is cast unchecked, so its elements are not checked to be StatusRecord.
 */
public final class RecordBatch
  implements MsgPackDecodable
{

  @FieldId(1)
  public Long id;

  @FieldId(2)
  public String name;

  @FieldId(3)
  public String description;

  @FieldId(4)
  public List<StatusRecord> records;

  @Override
  public final void decode(int fieldId, Object value)
  {
    switch (fieldId)
    {
      default:
        break;
      case 1:
        this.id = ((Long)value);
        break;
      case 2:
        this.name = ((String)value);
        break;
      case 3:
        this.description = ((String)value);
        break;
      case 4:
        this.records = ((List)value);
    }
  }
}
