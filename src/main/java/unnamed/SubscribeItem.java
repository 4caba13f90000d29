package unnamed;

import com.alibaba.alimei.idl.model.SubscribeStatusEnum;

/**
 * A content subscription of the mail service: its id and kind, what the content list shows
 * (icon, title, description), what the user's list shows (name) and the confirm text of an
 * unsubscribe, and whether the user subscribes to it.
 */
public class SubscribeItem {
    public Long id;
    public Integer type;
    public String iconUrl;
    public String title;
    public String description;
    public String name;
    public String message;
    public SubscribeStatusEnum status;
}
