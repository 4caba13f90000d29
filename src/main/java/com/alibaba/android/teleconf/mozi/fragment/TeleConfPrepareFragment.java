/*
 * Base class for the screens shown before a conference runs, sharing one layout with a title, a
 * status line, a progress bar and a primary and a secondary button. Subclasses set the texts after
 * calling super.onViewCreated and implement onPrimary and onSecondary, which the two buttons call.
 * Long-running requests call showProgress first and pass an until(...) callback, which hides the
 * progress again and either runs the next step or writes the error into the status line.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfEngine;
import unnamed.ErrorInfo;
import unnamed.R;
import unnamed.ConfResultCallback;

/**
 * The screens before a conference runs (create, join, incoming, calling): a title, a status line
 * and two buttons over a container that the preview goes into.
 */
abstract class TeleConfPrepareFragment extends DingtalkBaseFragment {
    /**
     * Public so that a preview view can be placed into it from outside the fragment.
     */
    public FrameLayout contentContainer;
    protected TextView titleView;
    protected TextView statusView;
    protected ProgressBar progressView;
    protected Button primaryButton;
    protected Button secondaryButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tele_video_conf_prepare;
    }

    /**
     * The view fields are null until this runs, so subclasses must call super before touching
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = (FrameLayout) view.findViewById(R.id.tele_conf_content_container);
        titleView = (TextView) view.findViewById(R.id.tele_conf_title);
        statusView = (TextView) view.findViewById(R.id.tele_conf_status);
        progressView = (ProgressBar) view.findViewById(R.id.tele_conf_progress);
        primaryButton = (Button) view.findViewById(R.id.tele_conf_btn_primary);
        secondaryButton = (Button) view.findViewById(R.id.tele_conf_btn_secondary);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimary();
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondary();
            }
        });
    }

    protected abstract void onPrimary();

    protected abstract void onSecondary();

    protected static IConfSession currentSession() {
        return ConfEngine.EngineHolder.getInstance().getCurrentSession();
    }

    /**
     * Disabling the primary button keeps a second tap from sending the same request twice while
     * one is pending; before the view exists this does nothing.
     */
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            primaryButton.setEnabled(false);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            primaryButton.setEnabled(true);
        }
    }

    /**
     * Writes into the status line, replacing what the subclass put there.
     */
    public void showEndText(String text) {
        if (statusView != null) {
            statusView.setText(text);
        }
    }

    /**
     * Closes the whole host activity, not only this fragment.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Shows the failure and ends the screen; runs the action on success. */
    protected ConfResultCallback until(final Runnable onSuccess) {
        // Both outcomes hide the progress and re-enable the primary button. On failure the screen
        // stays open with the error text in the status line, so the user can try again.
        return new ConfResultCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress();
                // A result can arrive after the fragment was removed; the action is skipped then,
                // so it never drives a detached fragment's host.
                if (isAdded()) {
                    onSuccess.run();
                }
            }

            @Override
            public void onFailure(ErrorInfo info) {
                hideProgress();
                showEndText(ErrorInfo.describe(info));
            }
        };
    }
}
