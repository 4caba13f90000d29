/*
 * Incoming screen for a projection conference that reuses the video incoming screen and replaces
 * only how the session is followed. It keeps its own presenter, passes the host's profile to a
 * ConfUserCallback, and removes the presenter again when the view goes.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfUserCallback;
import unnamed.TeleProfileFetcher;
import unnamed.TeleProjectionConfIncomingPresenter;

/** An incoming screen projection conference: accepted or declined like a video conference. */
public class TeleProjectionConfIncomingFragment extends TeleVideoConfIncomingFragment {
    private TeleProjectionConfIncomingPresenter presenter;

    @Override
    protected void bindSession(IConfSession session) {
        // The parent's presenter stays null here, so accepting builds a
        // TeleVideoConfIncomingPresenter in the parent's onPrimary for the join callback.
        presenter = new TeleProjectionConfIncomingPresenter(this);
        presenter.session = session;
        session.addStateListener(presenter);
        TeleProfileFetcher.fetchProfile(session.getHostMember(), new ConfUserCallback(presenter));
    }

    @Override
    protected void unbindSession(IConfSession session) {
        if (presenter != null) {
            session.removeStateListener(presenter);
        }
    }
}
