// Stand-in for the mail SDK's MailParticipantsModel.
package com.alibaba.alimei.sdk.model;

public class MailParticipantsModel {
}
