/*
 * Builds conference sessions for the ConfCreator entry points and hands each one to the caller
 * through MainThreadCallbacks. createConfByType and createConf return a new session at once,
 * without any network step. joinConf and joinConfByLink first run an asynchronous join or connect
 * on the new session. On success they post that session; on failure they release it and post only
 * the error. Every session is built from the Context stored at construction.
 */
package com.alibaba.android.mozisdk.mozi.session;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import unnamed.CollectionUtils;
import unnamed.ConfCreator;
import unnamed.ConfInfoWrapper;
import unnamed.ConfModelConverter;
import unnamed.ErrorInfo;
import unnamed.MainThreadCallbacks;
import unnamed.MoziConfSession;
import unnamed.ConfResultCallback;

public class MoziConfSessionFactory implements ConfCreator {

    private Context context;

    public MoziConfSessionFactory(Context context) {
        this.context = context;
    }

    @Override
    public final void createConfByType(ConfType type, final ConfResultCallback<IConfSession> callback) {
        // The session only carries a ConfInfo of the requested type; nothing is prepared or joined
        // before it is posted.
        final MoziConfSession session = new MoziConfSession(context, new ConfInfo(type));
        MainThreadCallbacks.postResult(callback, session);
    }

    @Override
    public final void createConf(CreateConfRequest request, final ConfResultCallback<IConfSession> callback) {
        // A null request is reported through the callback as a failure rather than thrown, so
        // callers always hear back through the callback.
        if (request == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromDescription("invalid create conf request"));
            return;
        }
        final MoziConfSession session = new MoziConfSession(context, new ConfInfo(request.getType()));
        // The request is applied before the session is posted, so the caller receives a session
        // that already holds the create parameters.
        session.prepareCreate(request);
        MainThreadCallbacks.postResult(callback, session);
    }

    /**
     * 加入会议
     */
    @Override
    public final void joinConf(final JoinConfRequest request, final ConfResultCallback<IConfSession> callback) {
        // Joins always start from a VideoConf ConfInfo, whatever the request holds; only the
        // conference id is copied over here.
        ConfInfo confInfo = new ConfInfo(ConfType.VideoConf);
        confInfo.confId = request.getConfId();
        final MoziConfSession session = new MoziConfSession(context, confInfo);
        session.joinConf(request, new ConfResultCallback() {
            @Override
            public void onSuccess(Object result) {
                MainThreadCallbacks.postResult(callback, session);
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                // The session is released before the failure is posted, so a failed join never
                // reaches the caller and is not left open.
                session.release();
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }

    @Override
    public final void joinConfByLink(ConfInfoWrapper confInfoWrapper, final ConfResultCallback<IConfSession> callback) {
        // Each check receives the callback and a label; the method returns at the first false
        // result, before any session is built.
        if (!MainThreadCallbacks.checkNotNull(callback, confInfoWrapper, "connectConf")
                || !MainThreadCallbacks.checkNotNull(callback, confInfoWrapper.confInfo, "confInfo")
                || !MainThreadCallbacks.checkNotEmpty(callback, confInfoWrapper.confInfo.conferenceId, "conferenceId")) {
            return;
        }
        MoziConfInfoModel moziConfInfoModel = confInfoWrapper.confInfo;
        // The server-side model is converted into a ConfInfo, so the session starts with the
        // conference data carried by the link.
        MoziConfSession moziConfSession = moziConfInfoModel != null && !TextUtils.isEmpty(moziConfInfoModel.conferenceId) ? new MoziConfSession(context, ConfModelConverter.toConfInfo(moziConfInfoModel)) : null;

        // Members from the model are loaded before the local member is looked up by participantId
        // below, on this same session.
        if (null != moziConfInfoModel && !CollectionUtils.isEmpty(moziConfInfoModel.userList)) {
            moziConfSession.memberManager.updateMembers(moziConfInfoModel.userList);
        }
        moziConfSession.setConfState(IConfSession.ConfState.Incoming);
        // The token comes from the wrapper's own conferenceId field, not from
        // confInfo.conferenceId.
        moziConfSession.token = confInfoWrapper.conferenceId;
        moziConfSession.memberManager.localMember = moziConfSession.findMember(confInfoWrapper.participantId);

        moziConfSession.connect(new ConfResultCallback() {
            @Override
            public void onSuccess(Object result) {
                MainThreadCallbacks.postResult(callback, moziConfSession);
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                // As in joinConf, a failed connect releases the session and only the error is
                // posted.
                moziConfSession.release();
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }
}
