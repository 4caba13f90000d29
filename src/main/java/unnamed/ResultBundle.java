/*
 * Groups a message with recruitment info and detail for a single result.
 */
package unnamed;

public final class ResultBundle {
	public String message;
	public OrgHomeInfo recruitInfo;
	public RecruitDetail detail;
}
