// Stand-in for the mail SDK's mail folder. Types: 0 inbox, 1 user folder, 3 drafts, 4 outbox, 5 sent, 6 trash, 7 junk.
package com.alibaba.alimei.sdk.model;

public class FolderModel {
    public static final int TYPE_SENT = 5;

    public long id;
    public String serverId;
    public String name;
    public int type;

    public static boolean isSendFolder(int type) {
        return type == TYPE_SENT;
    }
}
