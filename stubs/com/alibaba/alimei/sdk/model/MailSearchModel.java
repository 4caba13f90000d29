// Stand-in for the mail SDK's MailSearchModel.
package com.alibaba.alimei.sdk.model;

public class MailSearchModel {
}
