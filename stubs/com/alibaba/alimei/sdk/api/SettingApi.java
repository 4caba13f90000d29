// Stand-in for the mail SDK's settings API of an account.
package com.alibaba.alimei.sdk.api;

import unnamed.ResultCallback;

public interface SettingApi {
    /** 0 mails grouped by conversation, 1 one mail a row. */
    int getShownType();

    void setShownType(int shownType, ResultCallback<Boolean> callback);

    /** Whether mails of the folder type (drafts, sent, trash) are kept in a server folder. */
    boolean getFolderSync2Server(int folderType);

    void setFolderSync2Server(int folderType, boolean sync, ResultCallback<Boolean> callback);

    /** The server id of the folder chosen for the folder type, or null. */
    String getSelectedFolderByType(int folderType);

    void selectFolderAsType(String serverId, int folderType, ResultCallback<Boolean> callback);
}
