/*
 * Screen before joining an existing conference, built from a JoinConfRequest in the fragment
 * arguments. It shows the conference id as title and the caller id in the status line, and reveals
 * the avatar view. Joining calls the engine's joinConference with an until(...) callback and then
 * asks the host activity to show the running conference; cancel closes the activity.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import unnamed.ConfEngine;
import unnamed.R;

/** Before joining a conference by its id: its title and who called; joining enters it. */
public class TeleVideoConfPreJoinFragment extends TeleConfPrepareFragment {

    /**
     * Implemented by the host activity; onAttach picks it up only when the activity implements it.
     */
    public interface Listener {
        void showRunning();

        /** The conference is joined: the running conference shows. */
        default void onConfJoined() {
            showRunning();
        }
    }

    public Listener listener;
    public TextView nameView;
    /** The signed-in user's avatar, shown once the profile is known. */
    public AvatarImageView avatarView;
    private JoinConfRequest request;
    private AudioType audioType = AudioType.Speaker;

    /**
     * The request travels in the arguments, so it survives the fragment being recreated.
     */
    public static TeleVideoConfPreJoinFragment newInstance(JoinConfRequest request) {
        TeleVideoConfPreJoinFragment fragment = new TeleVideoConfPreJoinFragment();
        Bundle args = new Bundle();
        args.putParcelable("join_request", request);
        fragment.setArguments(args);
        return fragment;
    }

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
        request = getArguments() == null ? null : (JoinConfRequest) getArguments().getParcelable("join_request");
        // The name view is the same TextView as the status line, so text set through either field
        // replaces the other.
        nameView = statusView;
        avatarView = (AvatarImageView) view.findViewById(R.id.tele_conf_avatar);
        avatarView.setVisibility(View.VISIBLE);
        // With no request both lines stay empty and joining closes the screen.
        titleView.setText(request == null ? null : request.getConfId());
        statusView.setText(request == null ? null : request.getCallerId());
        primaryButton.setText(R.string.tele_conf_join);
        secondaryButton.setText(R.string.tele_conf_cancel);
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    protected void onPrimary() {
        // Without a request there is nothing to join, so the screen closes.
        if (request == null) {
            finish();
            return;
        }
        showProgress();
        // Progress hides on either outcome; on failure the error stays in the status line, which
        // is also the name view.
        ConfEngine.EngineHolder.getInstance().joinConference(request, until(new Runnable() {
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
        finish();
    }
}
