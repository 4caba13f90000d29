package com.alibaba.android.dingtalk.circle.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The circle's home feed. Its feed fragments open on defaultTab; while the user is selecting
 * posts, a long press on a post is left to the selection.
 */
public class CircleHomeActivity extends DingtalkBaseActivity {
    /** The tab the feed fragments open on, shared by all of them. */
    public static int defaultTab = 0;
    private boolean selecting;

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /** Camera and storage granted: nothing more to do before posting with pictures. */
    public void onPermissionsGranted() {
    }
}
