/*
 * Screen before a new conference is created from a CreateConfRequest passed in the fragment
 * arguments. It shows the request's title and callee count; starting calls the engine's
 * createConference, then applies the chosen audio type to the new session and asks the host
 * activity to show the running conference. Cancel closes the activity.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.request.CreateConfRequest;

import unnamed.BaseConfSession;
import unnamed.ConfEngine;
import unnamed.ObjectCasts;
import unnamed.R;

/** Before a new conference: its title and the callees; starting it creates the conference. */
public class TeleVideoConfCreateFragment extends TeleConfPrepareFragment {

    /**
     * Implemented by the host activity; onAttach picks it up only when the activity implements it.
     */
    public interface Listener {
        void showRunning();

        /** The conference is created: the running conference shows. */
        default void onConfCreated() {
            showRunning();
        }
    }

    public Listener listener;
    private CreateConfRequest request;
    /**
     * Applied to the session only after creation succeeds; Speaker unless setAudioType is called
     * before starting.
     */
    private AudioType audioType = AudioType.Speaker;

    /**
     * The request travels in the arguments, so it survives the fragment being recreated.
     */
    public static TeleVideoConfCreateFragment newInstance(CreateConfRequest request) {
        TeleVideoConfCreateFragment fragment = new TeleVideoConfCreateFragment();
        Bundle args = new Bundle();
        args.putParcelable("create_request", request);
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
        request = getArguments() == null ? null : (CreateConfRequest) getArguments().getParcelable("create_request");
        titleView.setText(request == null ? null : request.getConfTitle());
        // The status line shows the callee count, e.g. a request with 3 callees shows "3".
        statusView.setText(request == null ? null : String.valueOf(request.getCalleeList().size()));
        primaryButton.setText(R.string.tele_conf_start);
        secondaryButton.setText(R.string.tele_conf_cancel);
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    protected void onPrimary() {
        // Without a request there is nothing to create, so the screen closes.
        if (request == null) {
            finish();
            return;
        }
        showProgress();
        ConfEngine.EngineHolder.getInstance().createConference(request, until(new Runnable() {
            @Override
            public void run() {
                // The preferred audio type is set only when the current session casts to
                // BaseConfSession; otherwise the running screen still shows.
                BaseConfSession session = ObjectCasts.castTo(currentSession(), BaseConfSession.class);
                if (session != null) {
                    session.setPreferAudioType(audioType);
                }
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
