/*
 * Small picture-in-picture screen that shows only the current conference's title. Its Controller
 * reads the engine's current session on each refresh, so callers can update the text without
 * holding a session.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfEngine;
import unnamed.R;

/** The conference in picture-in-picture: only its title. */
public class TeleVideoFloatFragment extends DingtalkBaseFragment {

    /** Brings the small window's text up to date with the conference. */
    public final class Controller {
        /**
         * With no session or no conference info the title is cleared; before the view exists
         * nothing is set.
         */
        public void refresh() {
            IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            if (titleView != null) {
                titleView.setText(session == null || session.getConfInfo() == null ? null : session.getConfInfo().name);
            }
        }
    }

    /**
     * Null until onViewCreated, so callers must check it before refreshing.
     */
    public Controller controller;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tele_video_float;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tele_conf_title);
        controller = new Controller();
        controller.refresh();
    }
}
