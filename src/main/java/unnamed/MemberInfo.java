/*
 * Common read-only view of a participant's display name, avatar and organization name.
 */
package unnamed;

public interface MemberInfo {
    String getName();
    String getAvatarUrl();
    String getOrgName();
}
