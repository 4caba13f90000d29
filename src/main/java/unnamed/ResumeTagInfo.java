/*
 * A resume tag decoded by field id, with ids 1 to 7 mapping onto the members in order; other ids
 * are ignored. ResumeModel holds a list of these.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResumeTagInfo implements MsgPackDecodable {
	@FieldId(1)
	public String tagCode;
	@FieldId(2)
	public String tagLabel;
	/**
	 * tagSelected and tagSort stay null when absent, so readers must handle null before unboxing
	 * them.
	 */
	@FieldId(3)
	public Boolean tagSelected;
	@FieldId(4)
	public String tagColor;
	@FieldId(5)
	public Integer tagSort;
	@FieldId(6)
	public String tagIcon;
	@FieldId(7)
	public String tagRemark;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.tagCode = (String) value;
				break;
			case 2:
				this.tagLabel = (String) value;
				break;
			case 3:
				this.tagSelected = (Boolean) value;
				break;
			case 4:
				this.tagColor = (String) value;
				break;
			case 5:
				this.tagSort = (Integer) value;
				break;
			case 6:
				this.tagIcon = (String) value;
				break;
			case 7:
				this.tagRemark = (String) value;
				break;
			default:

		}
	}
}
