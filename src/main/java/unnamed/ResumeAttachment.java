/*
 * One resume attachment, decoded field by field. decode stores each value in the member whose
 * FieldId matches the id, casting it to that member's type. Ids outside 1 to 7 hit the empty
 * default and are ignored. Fields that never arrive stay null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResumeAttachment implements MsgPackDecodable {
	@FieldId(1)
	public String attachmentId;
	@FieldId(2)
	public String attachmentName;
	@FieldId(3)
	public String attachmentUrl;
	@FieldId(4)
	public String attachmentType;
	@FieldId(5)
	public Integer attachmentSize;
	@FieldId(6)
	public String attachmentHash;
	@FieldId(7)
	public String attachmentPath;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.attachmentId = (String) value;
				break;
			case 2:
				this.attachmentName = (String) value;
				break;
			case 3:
				this.attachmentUrl = (String) value;
				break;
			case 4:
				this.attachmentType = (String) value;
				break;
			case 5:
				// The size must arrive as an Integer; a Long or other numeric box fails this cast.
				this.attachmentSize = (Integer) value;
				break;
			case 6:
				this.attachmentHash = (String) value;
				break;
			case 7:
				this.attachmentPath = (String) value;
				break;
			default:

		}
	}
}
