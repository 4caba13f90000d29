package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import unnamed.R;
import unnamed.ResultCode;

/** An incoming conference: who calls; accepting joins it, declining rejects it. */
public class TeleVideoConfIncomingFragment extends TeleConfPrepareFragment {

    public interface Listener {
        void showRunning();
    }

    public Listener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Listener) {
            listener = (Listener) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IConfSession session = currentSession();
        ConfMember host = session == null ? null : session.getHostMember();
        titleView.setText(session == null || session.getConfInfo() == null ? null : session.getConfInfo().name);
        statusView.setText(host == null ? null : host.getUid());
        primaryButton.setText(R.string.tele_conf_accept);
        secondaryButton.setText(R.string.tele_conf_reject);
    }

    @Override
    protected void onPrimary() {
        IConfSession session = currentSession();
        if (session == null || session.getState() != IConfSession.ConfState.Incoming) {
            finish();
            return;
        }
        showProgress();
        session.joinConf(new JoinConfRequest(session.getConfId()), until(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.showRunning();
                }
            }
        }));
    }

    @Override
    protected void onSecondary() {
        IConfSession session = currentSession();
        if (session != null) {
            // 1: declined by the user
            session.setConfListener(ResultCode.of(1));
        }
        finish();
    }
}
