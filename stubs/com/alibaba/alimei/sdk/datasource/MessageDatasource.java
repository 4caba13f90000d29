// Stand-in for the mail SDK's store of the folders and mails of the accounts on this device.
package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;

import java.util.List;
import java.util.Map;

import unnamed.MailCount;

public interface MessageDatasource {

    /** Per account: its unread mails in the inbox (new) and in all folders (unread). */
    Map<String, MailCount> queryNewMailCounts();

    /** The account's folders: inbox, drafts, outbox, sent, trash and junk are made on first use. */
    List<FolderModel> queryFolders(String accountName);

    /** Saves a mail of the account (a new one, or the stored one with its server id). */
    void saveMail(String accountName, MailDetailModel mail);

    MailDetailModel queryMail(String accountName, String serverId);

    /** Marks the mails read or unread; returns how many were found. */
    int changeReadStatus(String accountName, boolean read, List<String> serverIds);

    /**
     * The account's mails, newest first, that match the keyword in the part that the search type names: 1 body,
     * 2 subject, 3 sender, 4 recipients, 5 sender or recipients, 6 attachment names, 7 sender or recipients,
     * anything else all of them.
     */
    List<MailDetailModel> searchMails(String accountName, String keyword, int searchType, int offset, int limit);

    /** The mails of the account's folder with that server id, newest first. */
    List<MailDetailModel> queryFolderMails(String accountName, String folderServerId, int offset, int limit);
}
