/*
 * A status entry with a code, two flags and two strings, filled by decode. Each call matches one
 * field's FieldId number, casts the value to that field's boxed type and stores it. Fields never
 * passed stay null, and unknown numbers are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class StatusRecord
  implements MsgPackDecodable
{

  @FieldId(1)
  public Integer code;

  @FieldId(2)
  public Boolean enabled;

  @FieldId(3)
  public Boolean hidden;

  @FieldId(4)
  public String title;

  @FieldId(5)
  public String summary;

  @Override
  public final void decode(int fieldId, Object value)
  {
    switch (fieldId)
    {
      default:
        break;
      case 1:
        this.code = ((Integer)value);
        break;
      case 2:
        this.enabled = ((Boolean)value);
        break;
      case 3:
        this.hidden = ((Boolean)value);
        break;
      case 4:
        this.title = ((String)value);
        break;
      case 5:
        this.summary = ((String)value);
    }
  }
}
