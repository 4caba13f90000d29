/*
 * Each call runs through executeInAnAsyncTask with an InnerRunnable that fills in either
 * result.result or result.exception. Participants are built from the mail held in the message
 * store, looked up by account and mail id, and returned as lists under "from", "to" and "cc".
 * Recall states are kept in the static REVOKED map. revokeMail writes to it; queryRevokeMailStatus
 * reads from it and builds an empty model for a mail with no entry.
 */
package com.alibaba.alimei.sdk.api.impl;

import android.text.TextUtils;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.MailAdditionalApi;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailParticipantsModel;
import com.alibaba.alimei.sdk.model.RevokeStatusModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

/**
 * Recipients and recall of the account's stored mails. No mail leaves this device (the mail server can't be had), so
 * no recipient has read one, and a recall always succeeds; its state is kept for the run.
 */
public class MailAdditionalApiImpl extends AbsApiImpl implements MailAdditionalApi {

    /**
     * Keyed by mail id alone and static, so it is shared by every instance of the class; it is
     * guarded by synchronizing on itself because tasks may touch it concurrently.
     */
    private static final Map<String, RevokeStatusModel> REVOKED = new HashMap<>();

    public MailAdditionalApiImpl(String accountName) {
        super(accountName);
    }

    /**
     * A null address list gives an empty list and null entries are skipped, so the result is never
     * null.
     */
    private static List<MailParticipantsModel> participants(MailDetailModel mail, List<AddressModel> addresses,
            String status) {
        List<MailParticipantsModel> list = new ArrayList<>();
        if (addresses == null) return list;
        for (AddressModel a : addresses) {
            if (a == null) continue;
            MailParticipantsModel p = new MailParticipantsModel();
            p.mailServerId = mail.serverId;
            p.recipientAddress = a.address;
            // Falls back to the part before "@" only when the alias is empty and an address
            // exists. An address with no "@" is used whole, and with no alias and no address the
            // name is the alias as it stands.
            p.recipientName = TextUtils.isEmpty(a.alias) && a.address != null ? a.address.split("@")[0] : a.alias;
            p.status = status;
            list.add(p);
        }
        return list;
    }

    /**
     * Every public participant query funnels here, so the three behave alike apart from the status
     * flag.
     */
    private void participants(final String mailId, final boolean withStatus,
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback) {
        executeInAnAsyncTask(new InnerRunnable<Map<String, List<MailParticipantsModel>>>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                MailDetailModel mail = DatasourceCenter.getMessageDatasource().queryMail(accountName, mailId);
                if (mail == null) {
                    // A mail missing from the store ends the task with a "MailNotFound" exception
                    // instead of a map.
                    result.exception = new AlimeiSdkException("MailNotFound", "no mail " + mailId, false);
                    return;
                }
                // The "to" and "cc" entries carry "unread" only when a status is asked for. The
                // sender entry never carries a status.
                String status = withStatus ? "unread" : null;
                Map<String, List<MailParticipantsModel>> map = new HashMap<>();
                // The single sender is wrapped in a list; with no sender the "from" list is empty.
                map.put("from", participants(mail, mail.from != null ? Collections.singletonList(mail.from)
                        : null, null));
                map.put("to", participants(mail, mail.to, status));
                map.put("cc", participants(mail, mail.cc, status));
                result.result = map;
            }
        }, callback);
    }

    @Override
    public void queryMailParticipantsMap(String mailId, boolean withStatus,
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback) {
        participants(mailId, withStatus, callback);
    }

    @Override
    public void queryMailParticipantsMapFromCache(String mailId, boolean withStatus,
            ResultCallback<Map<String, List<MailParticipantsModel>>> callback) {
        participants(mailId, withStatus, callback);
    }

    @Override
    public void getMailInfoByMail(String mailId, ResultCallback<Map<String, List<MailParticipantsModel>>> callback) {
        participants(mailId, true, callback);
    }

    @Override
    public void queryRevokeMailStatus(final String mailId, ResultCallback<RevokeStatusModel> callback) {
        executeInAnAsyncTask(new InnerRunnable<RevokeStatusModel>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                synchronized (REVOKED) {
                    // A mail with no recall entry gets a fresh model with an empty failure list.
                    // That model is returned but not stored.
                    RevokeStatusModel status = REVOKED.get(mailId);
                    if (status == null) {
                        status = new RevokeStatusModel();
                        status.mFailedItemList = new ArrayList<>();
                    }
                    result.result = status;
                }
            }
        }, callback);
    }

    @Override
    public void revokeMail(final String mailId, ResultCallback<Void> callback) {
        executeInAnAsyncTask(new InnerRunnable<Void>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // Only a mail present in the store can be recalled; otherwise the callback gets
                // "MailNotFound".
                if (DatasourceCenter.getMessageDatasource().queryMail(accountName, mailId) == null) {
                    result.exception = new AlimeiSdkException("MailNotFound", "no mail " + mailId, false);
                    return;
                }
                RevokeStatusModel status = new RevokeStatusModel();
                status.mStatus = 3;
                status.mFailedItemList = new ArrayList<>();
                synchronized (REVOKED) {
                    // A second recall of the same mail replaces the first entry.
                    REVOKED.put(mailId, status);
                }
            }
        }, callback);
    }
}
