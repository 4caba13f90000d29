/*
 * Attachment-action listener for the input panel. Location, space and picture actions each go to
 * the matching activity handler. The rank-list action goes to the presenter's openRankList instead
 * of the activity.
 */
package com.alibaba.android.dingtalk.circle.activity;

import com.alibaba.android.dingtalk.circle.widget.CircleInputPanelView;

final class CirclePostActivity$4 implements CircleInputPanelView.AttachmentActionListener {
    final CirclePostActivity activity;

    CirclePostActivity$4(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationClick() {
        this.activity.handleLocationClick();
    }

    @Override
    public final void onSpaceClick() {
        this.activity.handleSpaceClick();
    }

    @Override
    public final void onPictureClick() {
        this.activity.handlePictureClick();
    }

    @Override
    public final void onRankListClick() {
        this.activity.presenter.openRankList();
    }
}
