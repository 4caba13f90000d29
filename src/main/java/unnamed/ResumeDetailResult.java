/*
 * Top-level resume detail result made of a basic part, an extra part and a summary. Only ids 1, 2
 * and 12 are stored; all others, including 3 to 11, are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResumeDetailResult implements MsgPackDecodable {
	@FieldId(1)
	public ResumeBasicInfo basicInfo;
	@FieldId(2)
	public ResumeExtraInfo detailInfo;
	@FieldId(12)
	public String summary;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.basicInfo = (ResumeBasicInfo) value;
				break;
			case 2:
				this.detailInfo = (ResumeExtraInfo) value;
				break;
			case 12:
				this.summary = (String) value;
				break;
			default:

		}
	}
}
