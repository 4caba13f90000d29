/*
 * Incoming-conference screen that binds to the engine's current session when its view is created.
 * Binding adds a presenter as the session's state listener and fetches the host's profile for the
 * caller view; unbinding in onDestroyView removes the listener. Accepting joins the session's
 * conference through a VideoAcceptCallback, and declining sets a result code on the session and
 * closes the activity. Subclasses can override bindSession and unbindSession to follow the session
 * differently.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.view.ConfIncomingUserView;

import unnamed.R;
import unnamed.ResultCode;
import unnamed.TeleProfileFetcher;
import unnamed.TeleVideoConfIncomingPresenter;
import unnamed.VideoAcceptCallback;
import unnamed.VideoUserCallback;

/** An incoming conference: who calls; accepting joins it, declining rejects it. */
public class TeleVideoConfIncomingFragment extends TeleConfPrepareFragment {

    public interface Listener {
        void showRunning();
    }

    public Listener listener;
    public ConfIncomingUserView userView;
    /**
     * Read once in onViewCreated; later changes of the engine's current session are not seen by
     * this screen.
     */
    protected IConfSession session;
    private TeleVideoConfIncomingPresenter presenter;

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
        session = currentSession();
        userView = (ConfIncomingUserView) view.findViewById(R.id.tele_conf_user);
        userView.setVisibility(View.VISIBLE);
        // A missing session or conference info leaves the title empty.
        titleView.setText(session == null || session.getConfInfo() == null ? null : session.getConfInfo().name);
        primaryButton.setText(R.string.tele_conf_accept);
        secondaryButton.setText(R.string.tele_conf_reject);
        // With no session nothing is bound, and both buttons close the screen.
        if (session != null) {
            bindSession(session);
        }
    }

    /** Follows the session's state and shows who calls. */
    protected void bindSession(IConfSession session) {
        presenter = new TeleVideoConfIncomingPresenter(this);
        presenter.session = session;
        session.addStateListener(presenter);
        // The host member's profile is fetched asynchronously; the callback hands it to the
        // presenter.
        TeleProfileFetcher.fetchProfile(session.getHostMember(), new VideoUserCallback(presenter));
    }

    /** Stops following the session. */
    protected void unbindSession(IConfSession session) {
        if (presenter != null) {
            session.removeStateListener(presenter);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding happens before super so the listener is gone before the views are torn down.
        if (session != null) {
            unbindSession(session);
        }
        super.onDestroyView();
    }

    /**
     * Called once the join succeeds; without a host listener nothing happens.
     */
    public void showRunning() {
        if (listener != null) {
            listener.showRunning();
        }
    }

    @Override
    protected void onPrimary() {
        // Accepting is only valid while the session is still Incoming; if the caller hung up or it
        // already ended, the screen just closes.
        if (session == null || session.getState() != IConfSession.ConfState.Incoming) {
            finish();
            return;
        }
        showProgress();
        // The presenter is null when a subclass bound the session itself, so one is created here
        // only to receive the join result.
        if (presenter == null) {
            presenter = new TeleVideoConfIncomingPresenter(this);
            presenter.session = session;
        }
        session.joinConf(new JoinConfRequest(session.getConfId()), new VideoAcceptCallback(presenter));
    }

    @Override
    protected void onSecondary() {
        // The screen closes whether or not there was a session to decline.
        if (session != null) {
            // 1: declined by the user
            session.setConfListener(ResultCode.of(1));
        }
        finish();
    }
}
