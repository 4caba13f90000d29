// Stand-in for the mail SDK's mail found by a search.
package com.alibaba.alimei.sdk.model;

public class MailSearchModel extends MailSnippetModel {
}
