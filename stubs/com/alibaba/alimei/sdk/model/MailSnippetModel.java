// Stand-in for the mail SDK's MailSnippetModel.
package com.alibaba.alimei.sdk.model;

public class MailSnippetModel {
}
