/*
 * Public-field data holder for a message with ids, title, content, phone number and a type list.
 */
package unnamed;

import java.util.List;

public final class NotificationMessage {
    public String cid;
    public String title;
    public String content;
    public String corpId;
    public String agentId;
    public long uid;
    public String phoneNumber;
    public List<Integer> typeList;

    public NotificationMessage() {}

    /**
     * Parameters come in a different order from the fields: phone number first, then cid, uid,
     * agent id, corp id, title, content and types.
     */
    public NotificationMessage(final String phoneNumber, final String cid, final long uid, final String agentId, final String corpId, final String title, final String content, final List<Integer> typeList) {
        this.phoneNumber = phoneNumber;
        this.cid = cid;
        this.uid = uid;
        this.agentId = agentId;
        this.corpId = corpId;
        this.title = title;
        this.content = content;
        this.typeList = typeList;
    }

}
