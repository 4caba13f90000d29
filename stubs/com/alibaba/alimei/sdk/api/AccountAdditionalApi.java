// Stand-in for the mail SDK's extra account API.
package com.alibaba.alimei.sdk.api;

import java.util.Map;

import unnamed.MailCount;
import unnamed.ResultCallback;

public interface AccountAdditionalApi {
    /** Per account, its new and unread mail counts. */
    void queryNewMailCount(ResultCallback<Map<String, MailCount>> listener);
}
