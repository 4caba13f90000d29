/*
 * Data holder for recruitment detail: video lists, tags, summary, requirements and benefits.
 */
package unnamed;

import java.util.List;

public final class RecruitDetail {
	public List<VideoItem> videos;
	public List<String> tags;
	public String summary;
	public List<String> requirements;
	public List<String> benefits;
	public List<VideoItem> relatedVideos;
}
