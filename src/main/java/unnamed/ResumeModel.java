/*
 * Resume summary record decoded field by field. decode maps ids 1 to 18 onto the members in
 * declaration order, casts each value to that member's type, and ignores any other id.
 * Repository$1 and Repository$4 pass these models to MemberDetail.fromModel.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class ResumeModel implements MsgPackDecodable {
	@FieldId(1)
	public String resumeId;
	@FieldId(2)
	public String resumeName;
	@FieldId(3)
	public String resumeGender;
	/**
	 * The Boolean flags stay null, not false, when their field is absent, so readers must check
	 * for null before unboxing them.
	 */
	@FieldId(4)
	public Boolean hasPhoto;
	@FieldId(5)
	public Boolean isFavorite;
	/**
	 * The time must arrive as a Long; an Integer box fails the cast in decode.
	 */
	@FieldId(6)
	public Long resumeTime;
	@FieldId(7)
	public String resumePhone;
	@FieldId(8)
	public String resumeEmail;
	@FieldId(9)
	public String resumeSchool;
	@FieldId(10)
	public String resumeMajor;
	@FieldId(11)
	public String resumeDegree;
	/**
	 * Degree and work years are held as strings, not numbers.
	 */
	@FieldId(12)
	public String resumeWorkYears;
	@FieldId(13)
	public String resumeCompany;
	@FieldId(14)
	public String resumeTitle;
	/**
	 * Elements are expected to be ResumeTagInfo; the unchecked cast in decode does not verify
	 * them.
	 */
	@FieldId(15)
	public List<ResumeTagInfo> resumeTags;
	@FieldId(16)
	public String resumeRemark;
	@FieldId(17)
	public String resumeSource;
	@FieldId(18)
	public String resumeStatus;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.resumeId = (String) value;
				break;
			case 2:
				this.resumeName = (String) value;
				break;
			case 3:
				this.resumeGender = (String) value;
				break;
			case 4:
				this.hasPhoto = (Boolean) value;
				break;
			case 5:
				this.isFavorite = (Boolean) value;
				break;
			case 6:
				this.resumeTime = (Long) value;
				break;
			case 7:
				this.resumePhone = (String) value;
				break;
			case 8:
				this.resumeEmail = (String) value;
				break;
			case 9:
				this.resumeSchool = (String) value;
				break;
			case 10:
				this.resumeMajor = (String) value;
				break;
			case 11:
				this.resumeDegree = (String) value;
				break;
			case 12:
				this.resumeWorkYears = (String) value;
				break;
			case 13:
				this.resumeCompany = (String) value;
				break;
			case 14:
				this.resumeTitle = (String) value;
				break;
			case 15:
				this.resumeTags = (List<ResumeTagInfo>) value;
				break;
			case 16:
				this.resumeRemark = (String) value;
				break;
			case 17:
				this.resumeSource = (String) value;
				break;
			case 18:
				this.resumeStatus = (String) value;
				break;
			default:

		}
	}
}
