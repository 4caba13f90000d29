// Stand-in for the mail SDK's mail as a list shows it.
package com.alibaba.alimei.sdk.model;

public class MailSnippetModel {
    public String serverId;
    public long folderId;
    public int folderType;
    public AddressModel from;
    public String subject;
    public String snippet;
    public long timeStamp;
    public boolean isRead;
    public boolean separatedSend;
}
