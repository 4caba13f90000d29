// Stand-in for the mail SDK's extra mail API: recipients and their read state, and recall.
package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.sdk.model.MailParticipantsModel;
import com.alibaba.alimei.sdk.model.RevokeStatusModel;

import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

public interface MailAdditionalApi {
    /** The mail's recipients under "from", "to" and "cc". */
    void queryMailParticipantsMap(String mailId, boolean withStatus,
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback);

    void queryMailParticipantsMapFromCache(String mailId, boolean withStatus,
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback);

    /** The mail's recipients with their read state. */
    void getMailInfoByMail(String mailId, ResultCallback<Map<String, List<MailParticipantsModel>>> callback);

    void queryRevokeMailStatus(String mailId, ResultCallback<RevokeStatusModel> callback);

    void revokeMail(String mailId, ResultCallback<Void> callback);
}
