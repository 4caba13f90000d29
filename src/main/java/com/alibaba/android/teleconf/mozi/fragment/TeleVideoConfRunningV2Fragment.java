/*
 * Running-conference screen that binds to the engine's current session. It fills the pages and
 * control containers with child fragments, listens to the session's state and member changes to
 * refresh the title and the count of active members, and closes the activity when the session ends
 * or is missing. A tooltip presenter is anchored to the member count and registered with the
 * member-list extension and the session's view state when they exist. onDestroyView removes every
 * listener it added.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfEngine;
import unnamed.ConfTooltipPresenter;
import unnamed.ConfViewState;
import unnamed.MemberListService;
import unnamed.Predicate;
import unnamed.R;

/**
 * The running conference: its title, how many attend, the members' pages and the conference
 * controls below them.
 * The screen ends with the conference.
 */
public class TeleVideoConfRunningV2Fragment extends DingtalkBaseFragment
        implements IConfSession.ConfStateListener, IConfSession.MemberListener {

    /**
     * Read once in onViewCreated; later changes of the engine's current session are not followed.
     */
    protected IConfSession session;
    private TextView titleView;
    private TextView statusView;
    private ConfTooltipPresenter tooltipPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tele_video_conf_running;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        titleView = (TextView) view.findViewById(R.id.tele_conf_title);
        statusView = (TextView) view.findViewById(R.id.tele_conf_status);
        // The title and status fields are already set here, so refresh, guarded on session, stays
        // a no-op if called after this early return.
        if (session == null) {
            finishActivity();
            return;
        }
        // the members' pages, and below them the controls (mic, camera, speaker, screen sharing,
        // mute all, display mode, hanging up)
        if (getChildFragmentManager().findFragmentById(R.id.tele_conf_control_container) == null) {
            // The transaction runs only when no control fragment exists yet, so after recreation
            // the restored child fragments are kept rather than added twice.
            getChildFragmentManager().beginTransaction()
                .replace(R.id.tele_conf_pages_container, new VideoConfPageModeFragment())
                .replace(R.id.tele_conf_control_container, TeleVideoConfRunningControlFragment.newInstance(null))
                .commit();
        }
        session.addStateListener(this);
        session.addMemberListener(this);
        // the speakers' guide, once, beside the member count
        tooltipPresenter = new ConfTooltipPresenter(getActivity(), session);
        // The tooltip is anchored to the member-count line.
        tooltipPresenter.view = statusView;
        // Both the member-list extension and the view state are optional; the presenter is
        // registered only with those that exist.
        MemberListService memberList = session.getExtension(MemberListService.class);
        if (memberList != null) {
            memberList.addListener(tooltipPresenter);
        }
        ConfViewState viewState = ConfViewState.fromSession(session);
        if (viewState != null) {
            viewState.listeners.add(tooltipPresenter);
        }
        // Shows the current title and count at once, before any listener fires.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Removes exactly what onViewCreated added; the tooltip is dismissed first so it does not
        // outlive the view it is anchored to.
        if (session != null) {
            session.removeStateListener(this);
            session.removeMemberListener(this);
            if (tooltipPresenter != null) {
                tooltipPresenter.dismissTooltip();
                MemberListService memberList = session.getExtension(MemberListService.class);
                if (memberList != null) {
                    memberList.removeListener(tooltipPresenter);
                }
                ConfViewState viewState = ConfViewState.fromSession(session);
                if (viewState != null) {
                    viewState.listeners.remove(tooltipPresenter);
                }
            }
        }
        super.onDestroyView();
    }

    /** Shows the conference's title and the number of members who attend now. */
    public void refresh() {
        // Skips both before the view exists and when no session was found.
        if (session == null || titleView == null) {
            return;
        }
        titleView.setText(session.getConfInfo() == null ? null : session.getConfInfo().name);
        // Only members whose attend state is Active count, e.g. 5 members of whom 2 are still
        // being called show 3.
        int attending = session.filterMembers(new Predicate<ConfMember>() {
            @Override
            public boolean test(ConfMember member) {
                return member != null && member.getAttendState() == ConfMember.AttendState.Active;
            }
        }).size();
        statusView.setText(getString(R.string.tele_conf_members, attending));
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        // An ended conference closes the activity; any other state change refreshes the title and
        // count.
        if (newState == IConfSession.ConfState.Ended) {
            finishActivity();
        } else {
            refresh();
        }
    }

    /**
     * Member additions, removals and state changes all go through the same full refresh.
     */
    @Override
    public void onMemberAdded(ConfMember member) {
        refresh();
    }

    @Override
    public void onMemberRemoved(ConfMember member) {
        refresh();
    }

    @Override
    public void onMemberStateChanged(ConfMember.StateChangeEvent event) {
        refresh();
    }

    /**
     * Does nothing if the fragment is already detached from its activity.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
