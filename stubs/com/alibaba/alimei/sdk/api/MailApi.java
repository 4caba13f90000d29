// Stand-in for the mail SDK's mail API of an account.
package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailSearchResultModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

public interface MailApi {
    void searchMailFromServer(String keyword, int searchType, int pageSize, int offset,
            ResultCallback<MailSearchResultModel> callback);

    /** One page (80) of the account's mails matching the keyword, keyed by the keyword. */
    void searchLocalMailByPage(String keyword, int searchType, int offset,
            ResultCallback<Map<String, List<MailSnippetModel>>> callback);

    void changeMailReadStatus(boolean read, ResultCallback<Boolean> callback, String... serverIds);

    void queryMailDetail(String serverId, boolean fromServer, ResultCallback<MailDetailModel> callback);
}
