/*
 * Plain data holder for one introducer entry, which MemberDetail fills from a resume tag.
 */
package unnamed;

public final class Introducer {
	public String userId;
	public String userName;

	public boolean verified;

	public String orgName;

	public int level;
	public String title;

	public String description;
}
