/*
 * Builds a member detail view model from a resume model. Strings are copied directly, and flag,
 * time and sort fields are converted through NumberUtils. Each non-null resume tag becomes an
 * Introducer entry. The six private resume fields keep the model values that have no public
 * counterpart.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MemberDetail {
	public String memberId;
	public boolean isAdmin;
	public boolean isActive;
	public String name;
	public String company;
	public String position;
	public String phone;
	public String email;
	/**
	 * Null when the model had no tag list. An empty list when every tag in it was null.
	 */
	public List<Introducer> introducers;
	public String avatar;
	public String note;

	private String resumeId;
	private String resumeName;
	private long resumeTime;
	private String resumeMajor;
	private String resumeDegree;
	private String resumeRemark;

	/**
	 * Returns null for a null model. Flags use false and the time uses 0 as the fallback passed to
	 * NumberUtils.
	 */
	public static MemberDetail fromModel(ResumeModel model) {
		if (model == null) {
			return null;
		}
		MemberDetail detail = new MemberDetail();
		detail.resumeId = model.resumeId;
		detail.resumeName = model.resumeName;
		// The public fields take model fields with different names, such as memberId from
		// resumeGender and name from resumePhone. Follow the assignments, not the names, when
		// changing either side.
		detail.memberId = model.resumeGender;
		detail.isAdmin = NumberUtils.toBoolean(model.hasPhoto, false);
		detail.isActive = NumberUtils.toBoolean(model.isFavorite, false);
		detail.resumeTime = NumberUtils.toLong(model.resumeTime, 0L);
		detail.name = model.resumePhone;
		detail.company = model.resumeEmail;
		detail.position = model.resumeSchool;
		detail.resumeMajor = model.resumeMajor;
		detail.resumeDegree = model.resumeDegree;
		detail.phone = model.resumeWorkYears;
		detail.email = model.resumeCompany;
		// Without this check the loop would throw on a null tag list. With it, introducers stays
		// null instead.
		if (model.resumeTags != null) {
			detail.introducers = new ArrayList<>();
			for (ResumeTagInfo t : model.resumeTags) {
				// Null tags are skipped, so the list can be shorter than the tag list.
				if (t != null) {
					Introducer item = new Introducer();
					item.userId = t.tagCode;
					item.userName = t.tagLabel;
					item.verified = NumberUtils.toBoolean(t.tagSelected, false);
					item.orgName = t.tagColor;
					// A sort value that cannot be parsed becomes level 0.
					item.level = NumberUtils.toInt(t.tagSort, 0);
					item.title = t.tagIcon;
					item.description = t.tagRemark;
					detail.introducers.add(item);
				}
			}
		}
		detail.resumeRemark = model.resumeRemark;
		detail.avatar = model.resumeSource;
		detail.note = model.resumeStatus;
		return detail;
	}
}
