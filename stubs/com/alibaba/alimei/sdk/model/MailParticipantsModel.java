// Stand-in for the mail SDK's recipient of a sent mail with its read state.
package com.alibaba.alimei.sdk.model;

public class MailParticipantsModel {
    public String mailServerId;
    public String recipientAddress;
    public String recipientName;
    public int recipientAddressType;
    public String status;
    public String uid;
}
