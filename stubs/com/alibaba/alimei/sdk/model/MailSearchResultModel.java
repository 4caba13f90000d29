// Stand-in for the mail SDK's page of search results with the count of all hits.
package com.alibaba.alimei.sdk.model;

import java.util.List;

public class MailSearchResultModel {
    public int total;
    public List<MailSearchModel> mails;
}
