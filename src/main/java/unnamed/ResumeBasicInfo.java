/*
 * Basic candidate profile decoded field by field, with ids 1 to 16 mapping onto the members in
 * order. Any other id is ignored. Repository$3 copies every member into an OrgHomeInfo and unboxes
 * the numeric ones on the way.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResumeBasicInfo implements MsgPackDecodable {
	@FieldId(1)
	public String basicId;
	@FieldId(2)
	public String basicName;
	@FieldId(3)
	public String basicGender;
	/**
	 * Age is a Byte, so decode needs a Byte value; an Integer box would fail the cast.
	 */
	@FieldId(4)
	public Byte basicAge;
	@FieldId(5)
	public Integer basicEducation;
	@FieldId(6)
	public String basicSchool;
	@FieldId(7)
	public String basicMajor;
	@FieldId(8)
	public String basicPhone;
	@FieldId(9)
	public String basicEmail;
	@FieldId(10)
	public String basicCity;
	@FieldId(11)
	public String basicHometown;
	@FieldId(12)
	public String basicAddress;
	/**
	 * Stored boxed and unboxed to a long when Repository$3 copies it, with 0L as the second
	 * argument.
	 */
	@FieldId(13)
	public Long basicCreateTime;
	@FieldId(14)
	public String basicRemark;
	@FieldId(15)
	public String basicSource;
	@FieldId(16)
	public Integer basicStatus;

	/**
	 * A field that never arrives stays null, which is why Repository$3 sends each numeric member
	 * through NumberUtils instead of unboxing it directly.
	 */
	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.basicId = (String) value;
				break;
			case 2:
				this.basicName = (String) value;
				break;
			case 3:
				this.basicGender = (String) value;
				break;
			case 4:
				this.basicAge = (Byte) value;
				break;
			case 5:
				this.basicEducation = (Integer) value;
				break;
			case 6:
				this.basicSchool = (String) value;
				break;
			case 7:
				this.basicMajor = (String) value;
				break;
			case 8:
				this.basicPhone = (String) value;
				break;
			case 9:
				this.basicEmail = (String) value;
				break;
			case 10:
				this.basicCity = (String) value;
				break;
			case 11:
				this.basicHometown = (String) value;
				break;
			case 12:
				this.basicAddress = (String) value;
				break;
			case 13:
				this.basicCreateTime = (Long) value;
				break;
			case 14:
				this.basicRemark = (String) value;
				break;
			case 15:
				this.basicSource = (String) value;
				break;
			case 16:
				this.basicStatus = (Integer) value;
				break;
			default:

		}
	}
}
