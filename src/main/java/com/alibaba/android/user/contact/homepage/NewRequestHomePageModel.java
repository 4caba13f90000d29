package com.alibaba.android.user.contact.homepage;

/** The new-friends row of the contacts home list, with the count of friend requests not yet seen. */
public class NewRequestHomePageModel extends ContactHomePageModel {
    private int unreadCount;

    public NewRequestHomePageModel() {
        super(ItemType.NewFriends);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
