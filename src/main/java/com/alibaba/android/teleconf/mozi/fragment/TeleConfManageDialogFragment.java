/*
 * Lists the members of the current conference session as a plain dialog and marks the session's
 * view state as showing the management dialog while it is started. The member names come from the
 * session's member-list extension at dialog creation. The showing flag goes true in onStart and
 * false in onDismiss, and both go through the same static helper.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfEngine;
import unnamed.ConfViewState;
import unnamed.MemberListService;

/**
 * The speakers' management of the running conference: its members, speakers first. While it shows,
 * the conference's view state says so, which keeps the speaker guide hidden.
 */
public class TeleConfManageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any missing link in the chain (no session, no member-list extension, no member list)
        // leaves the list empty rather than failing, so the dialog still opens with no rows.
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        MemberListService memberList = session == null ? null : session.getExtension(MemberListService.class);
        List<ConfMember> members = memberList == null ? null : memberList.getMembers();
        List<String> names = new ArrayList<>();
        if (members != null) {
            for (ConfMember member : members) {
                UserAgent agent = member == null ? null : member.getAgent();
                if (agent != null) {
                    // Members without an agent are skipped; a member with nick "" and userId "u1"
                    // shows as "u1", one with nick "Li" shows as "Li".
                    names.add(TextUtils.isEmpty(agent.userNick) ? agent.userId : agent.userNick);
                }
            }
        }
        // The item click listener is null, so tapping a row only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setItems(names.toArray(new String[0]), null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the host returns from the background, so the flag is set again
        // each time the dialog becomes visible.
        setShowing(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setShowing(false);
    }

    /**
     * Looks the view state up from the current session on each call; with no session or no view
     * state the flag is left untouched.
     */
    private static void setShowing(boolean showing) {
        ConfViewState viewState = ConfViewState.fromSession(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        if (viewState != null) {
            viewState.setManageFragmentShowing(showing);
        }
    }
}
