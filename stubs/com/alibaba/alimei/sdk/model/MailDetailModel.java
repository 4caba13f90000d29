// Stand-in for the mail SDK's MailDetailModel.
package com.alibaba.alimei.sdk.model;

public class MailDetailModel {
}
