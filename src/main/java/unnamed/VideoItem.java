/*
 * Video entry view model built from resume attachments. A status of 2 counts as verified.
 */
package unnamed;

import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class VideoItem {
	public String videoId;
	public String title;
	public String coverUrl;
	public String videoUrl;
	public int status;
	public String duration;
	public String author;

	public static List<VideoItem> fromModelList(List<ResumeAttachment> modelList) {
		// Null or empty input gives null, not an empty list. Null entries are skipped, so the
		// result can be empty.
		if (modelList == null || modelList.isEmpty()) {
			return null;
		}

		List<VideoItem> videoList = new ArrayList<>();
		for (ResumeAttachment videoModel : modelList) {
			if (videoModel != null) {
				VideoItem item = new VideoItem();
				item.videoId = videoModel.attachmentId;
				item.title = videoModel.attachmentName;
				item.coverUrl = videoModel.attachmentUrl;
				// Fields take attachment fields with different names, for example videoUrl from
				// attachmentType. Go by the assignments.
				item.videoUrl = videoModel.attachmentType;
				// Size text that cannot be parsed gives status 0, which isVerified reports as
				// false.
				item.status = NumberUtils.toInt(videoModel.attachmentSize, 0);
				item.duration = videoModel.attachmentHash;
				item.author = videoModel.attachmentPath;
				videoList.add(item);
			}
		}
		return videoList;
	}

	public final boolean isVerified() {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		return this.status == 2;
	}
}
