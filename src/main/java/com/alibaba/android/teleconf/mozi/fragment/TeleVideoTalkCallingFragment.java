/*
 * Calling screen for a one-to-one video call that follows the current session's state while the
 * callee is rung. Only the hang-up button shows: it ends the session and closes the activity. When
 * the session turns Running it calls the host listener's onCallCanceled, and when it ends it
 * closes the activity.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.R;

/** A one-to-one video call while the callee is rung; it turns into the running call once answered. */
public class TeleVideoTalkCallingFragment extends TeleConfPrepareFragment implements IConfSession.ConfStateListener {

    public interface Listener {
        void onCallCanceled();
    }

    public Listener listener;
    private IConfSession session;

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
        titleView.setText(session == null || session.getConfInfo() == null ? null : session.getConfInfo().name);
        // The primary button is hidden and onPrimary does nothing, so only hang-up can act.
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setText(R.string.tele_conf_hang_up);
        if (session != null) {
            // The state listener is removed again in onDestroyView.
            session.addStateListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (session != null) {
            session.removeStateListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        // The isAdded checks keep a state change that arrives after the fragment is removed from
        // acting on it.
        if (newState == IConfSession.ConfState.Running && listener != null && isAdded()) {
            listener.onCallCanceled();
        } else if (newState == IConfSession.ConfState.Ended && isAdded()) {
            finish();
        }
    }

    @Override
    protected void onPrimary() {
    }

    @Override
    protected void onSecondary() {
        // Ends the session before closing, so the call stops even though the screen is going away.
        if (session != null) {
            session.endSession();
        }
        finish();
    }
}
