/*
 * Holds one job record decoded field by field. decode receives a numeric field id and a value, and
 * the switch stores the value in the member whose FieldId annotation has the same number. Ids 1 to
 * 24 map one to one onto the members. Any other id falls to the empty default and is ignored
 * without error. Each value is cast to the member's declared type, so a value of another type
 * raises ClassCastException.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class JobModel implements MsgPackDecodable {
	@FieldId(1)
	public String jobId;
	@FieldId(2)
	public String jobTitle;
	@FieldId(3)
	public String jobCategory;
	@FieldId(4)
	public String jobCity;
	@FieldId(5)
	public Integer jobType;
	@FieldId(6)
	public Integer jobDegree;
	@FieldId(7)
	public String jobDescription;
	@FieldId(8)
	public String jobRequirement;
	@FieldId(9)
	public String jobCompany;
	@FieldId(10)
	public String jobDepartment;
	@FieldId(11)
	public String jobBenefit;
	@FieldId(12)
	public List<String> jobTags;
	@FieldId(13)
	public Long jobCreateTime;
	@FieldId(14)
	public String jobContact;
	@FieldId(15)
	public String jobEmail;
	@FieldId(16)
	public String jobAddress;
	@FieldId(17)
	public String jobStatusText;
	@FieldId(18)
	public String jobExtra;
	@FieldId(19)
	public Integer jobMinSalary;
	@FieldId(20)
	public Integer jobMaxSalary;
	@FieldId(21)
	public String jobSource;
	@FieldId(22)
	public String jobCreator;
	@FieldId(23)
	public String jobUpdater;
	@FieldId(24)
	public String jobRemark;

	/**
	 * A field that never arrives leaves its member null, since every member is a reference or
	 * boxed type; calling decode twice with the same id keeps the last value.
	 */
	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
			case 1:
				this.jobId = (String) value;
				break;
			case 2:
				this.jobTitle = (String) value;
				break;
			case 3:
				this.jobCategory = (String) value;
				break;
			case 4:
				this.jobCity = (String) value;
				break;
			case 5:
				this.jobType = (Integer) value;
				break;
			case 6:
				this.jobDegree = (Integer) value;
				break;
			case 7:
				this.jobDescription = (String) value;
				break;
			case 8:
				this.jobRequirement = (String) value;
				break;
			case 9:
				this.jobCompany = (String) value;
				break;
			case 10:
				this.jobDepartment = (String) value;
				break;
			case 11:
				this.jobBenefit = (String) value;
				break;
			case 12:
				// Unchecked cast: the element type is not verified here, so a non-String element
				// only fails when it is read.
				this.jobTags = (List<String>) value;
				break;
			case 13:
				// The value must already be a Long; an Integer box would fail this cast.
				this.jobCreateTime = (Long) value;
				break;
			case 14:
				this.jobContact = (String) value;
				break;
			case 15:
				this.jobEmail = (String) value;
				break;
			case 16:
				this.jobAddress = (String) value;
				break;
			case 17:
				this.jobStatusText = (String) value;
				break;
			case 18:
				this.jobExtra = (String) value;
				break;
			case 19:
				// Minimum and maximum salary are stored as they arrive, with no check that the
				// minimum is below the maximum.
				this.jobMinSalary = (Integer) value;
				break;
			case 20:
				this.jobMaxSalary = (Integer) value;
				break;
			case 21:
				this.jobSource = (String) value;
				break;
			case 22:
				this.jobCreator = (String) value;
				break;
			case 23:
				this.jobUpdater = (String) value;
				break;
			case 24:
				this.jobRemark = (String) value;
				break;
			default:

		}
	}
}
