/*
 * Receives the read info loaded for a post and passes it to the header only when the header still
 * shows that post.
 */
package com.alibaba.android.dingtalk.circle.widget;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadInfoObject;

import unnamed.CircleLog;
import unnamed.AsyncCallback;

/** The read list of an essential post reaches the header, if it still shows that post. */
public final class CircleDetailHeaderView$8 implements AsyncCallback<SNPostReadInfoObject> {
    final CircleDetailHeaderView headerView;
    final SNPostObject post;

    public CircleDetailHeaderView$8(CircleDetailHeaderView headerView, SNPostObject post) {
        this.headerView = headerView;
        this.post = post;
    }

    @Override
    public final void onDataReceived(SNPostReadInfoObject readInfo) {
        // The header may be rebound to another post before the reply arrives, so a late reply for
        // the earlier post is dropped; a null post never binds.
        if (post != null && headerView.postId == post.postId) {
            headerView.bindReadInfo(readInfo);
        }
    }

    /**
     * Partial progress is ignored; only the final data is bound.
     */
    @Override
    public final void onProgress(SNPostReadInfoObject readInfo, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // A failure is only logged, and the header keeps the read views it already shows.
        CircleLog.info("load read info failed: " + code + " " + reason);
    }
}
