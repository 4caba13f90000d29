/*
 * Extra resume data decoded by id: two attachment lists, lists of tags, skills and certificates,
 * and a note. Id 6 has no member, so it falls to the default and is ignored, like any other
 * unknown id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ResumeExtraInfo implements MsgPackDecodable {
	@FieldId(1)
	public List<ResumeAttachment> attachments;
	@FieldId(2)
	public List<String> tags;
	@FieldId(3)
	public String note;
	@FieldId(4)
	public List<String> skills;
	@FieldId(5)
	public List<String> certificates;
	@FieldId(7)
	public List<ResumeAttachment> extraAttachments;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				// Unchecked list casts: element types are not verified here.
				this.attachments = (List<ResumeAttachment>) value;
				break;
			case 2:
				this.tags = (List<String>) value;
				break;
			case 3:
				this.note = (String) value;
				break;
			case 4:
				this.skills = (List<String>) value;
				break;
			case 5:
				this.certificates = (List<String>) value;
				break;
			case 7:
				this.extraAttachments = (List<ResumeAttachment>) value;
				break;
			default:

		}
	}
}
