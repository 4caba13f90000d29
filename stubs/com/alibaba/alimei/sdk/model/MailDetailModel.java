// Stand-in for the mail SDK's whole mail: recipients and body.
package com.alibaba.alimei.sdk.model;

import java.util.List;

public class MailDetailModel extends MailSnippetModel {
    public List<AddressModel> to;
    public List<AddressModel> cc;
    public String htmlContent;
    public String textContent;
    public List<String> attachmentNames;

    public AddressModel getFrom() {
        return from;
    }
}
