/*
 * Callback adapter that turns a ResumeDetailResult into a ResultBundle with three parts. Basic
 * info is copied into an OrgHomeInfo, extra info is mapped into a RecruitDetail, and the summary
 * string becomes the message. Each part is built only when its source is present, and a missing
 * part leaves that slot null. A null result gives a null bundle.
 */
package unnamed;

final class Repository$3 extends CallbackAdapter {
	final Repository repository;

	Repository$3(Repository repository, AsyncCallback callback) {
		super(callback);
		this.repository = repository;
	}

	@Override
	public final Object convert(Object o) {
		ResumeDetailResult data = (ResumeDetailResult) o;
		ResultBundle result;
		if (data == null) {
			result = null;
		} else {
			result = new ResultBundle();
			{
				ResumeBasicInfo basicInfo = data.basicInfo;
				OrgHomeInfo orgHomeInfo;
				if (basicInfo == null) {
					orgHomeInfo = null;
				} else {
					orgHomeInfo = new OrgHomeInfo();
					{
						orgHomeInfo.id = basicInfo.basicId;
						orgHomeInfo.name = basicInfo.basicName;
						orgHomeInfo.gender = basicInfo.basicGender;
						// Boxed numbers go through NumberUtils: age passes no second argument,
						// while education and status pass 0 and create time passes 0L.
						orgHomeInfo.age = NumberUtils.unboxByte(basicInfo.basicAge);
						orgHomeInfo.education = NumberUtils.unboxInt(basicInfo.basicEducation, 0);
						orgHomeInfo.school = basicInfo.basicSchool;
						orgHomeInfo.major = basicInfo.basicMajor;
						orgHomeInfo.phone = basicInfo.basicPhone;
						orgHomeInfo.email = basicInfo.basicEmail;
						orgHomeInfo.city = basicInfo.basicCity;
						orgHomeInfo.hometown = basicInfo.basicHometown;
						orgHomeInfo.address = basicInfo.basicAddress;
						orgHomeInfo.createTime = NumberUtils.unboxLong(basicInfo.basicCreateTime, 0L);
						orgHomeInfo.remark = basicInfo.basicRemark;
						orgHomeInfo.source = basicInfo.basicSource;
						orgHomeInfo.status = NumberUtils.unboxInt(basicInfo.basicStatus, 0);
					}

				}

				result.recruitInfo = orgHomeInfo;
			}

			{
				ResumeExtraInfo detailInfo = data.detailInfo;
				RecruitDetail detail;
				if (detailInfo == null) {
					detail = null;
				} else {
					detail = new RecruitDetail();
					{
						// Both attachment lists are turned into video items by
						// VideoItem.fromModelList: the main attachments fill videos, and the extra
						// ones fill relatedVideos.
						detail.videos = VideoItem.fromModelList(detailInfo.attachments);
						detail.tags = detailInfo.tags;
						// Fields are renamed on the way: note becomes summary, skills become
						// requirements, and certificates become benefits.
						detail.summary = detailInfo.note;
						detail.requirements = detailInfo.skills;
						detail.benefits = detailInfo.certificates;
						detail.relatedVideos = VideoItem.fromModelList(detailInfo.extraAttachments);
					}

				}

				result.detail = detail;
			}

			// message is set even when both parts above are null.
			result.message = data.summary;
		}

		return result;
	}
}
