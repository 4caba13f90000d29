/*
 * Shows one job's detail screen from two serialized intent extras. The play parameters decide
 * whether there is anything to show, the optional job supplies the title, and the page URL loads
 * into the web view. The video view is created only when a video URL is given. It is paused in
 * onPause and stopped in onDestroy, both guarded by a null check because it may not exist.
 */
package com.alibaba.dingtalk.recruitment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.recruitment.base.VideoPlayParams;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;

import unnamed.PlayConfig;

/**
 * A job's detail: its title, the organisation's introduction video on top (played on, with the
 * list's player token, when the list had started it) and the job's detail page under it. Opened
 * from a job of the recruitment list with "video_play_params" and "intent_key_job_info".
 */
public class JobDetailActivity extends DingtalkBaseActivity {
    /**
     * Null when the parameters carry no video URL; the lifecycle methods check for that.
     */
    RecruitVideoView videoView;
    WebView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruitment_activity_job_detail);
        VideoPlayParams params = (VideoPlayParams) getIntent().getSerializableExtra("video_play_params");
        JobInfoObject job = (JobInfoObject) getIntent().getSerializableExtra("intent_key_job_info");
        // Without parameters or a page URL there is nothing to load, so the screen closes before
        // touching any view.
        if (params == null || TextUtils.isEmpty(params.getPageUrl())) {
            finish();
            return;
        }
        if (job != null && !TextUtils.isEmpty(job.getJobTitle())) {
            setTitle(job.getJobTitle());
        }
        FrameLayout videoContainer = (FrameLayout) findViewById(R.id.fl_job_detail_video);
        // An empty video URL hides the container and leaves videoView null.
        if (TextUtils.isEmpty(params.getVideoUrl())) {
            videoContainer.setVisibility(FrameLayout.GONE);
        } else {
            videoView = new RecruitVideoView(this);
            // The URL and token come from the parameters, so a token passed in by the opener
            // reaches this player.
            PlayConfig config = new PlayConfig("recruitment");
            config.url = params.getVideoUrl();
            config.token = params.getToken();
            videoView.a(config);
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setVideoPath(params.getVideoUrl());
            videoView.start();
        }
        pageView = (WebView) findViewById(R.id.wv_job_detail);
        pageView.loadUrl(params.getPageUrl());
    }

    @Override
    protected void onPause() {
        // Pauses only while playing, so a finished or never-started video is left alone.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before super.onDestroy runs, while the activity still exists.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
