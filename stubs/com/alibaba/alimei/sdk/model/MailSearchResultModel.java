// Stand-in for the mail SDK's MailSearchResultModel.
package com.alibaba.alimei.sdk.model;

public class MailSearchResultModel {
}
