/*
 * Public-field record with id, name, avatar, type, member id list and three long timestamps; no
 * logic.
 */
package unnamed;

import java.util.List;

public final class ContactSyncState {
    public long id;
    public String name;
    public String avatar;
    public int type;
    public List<Long> memberIds;
    public long createTime;
    public long updateTime;
    public long expireTime;
}
