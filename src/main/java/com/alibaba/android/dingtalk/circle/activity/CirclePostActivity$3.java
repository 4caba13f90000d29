/*
 * Topic-select listener for the input editor manager. It forwards each chosen topic object
 * straight to the activity's handleTopicSelected, with no filtering or null check here.
 */
package com.alibaba.android.dingtalk.circle.activity;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

import unnamed.CircleInputEditorManager;

final class CirclePostActivity$3 implements CircleInputEditorManager.TopicSelectListener {
    final CirclePostActivity activity;

    CirclePostActivity$3(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTopicSelected(SNPostTopicObject snPostTopicObject) {
        this.activity.handleTopicSelected(snPostTopicObject);
    }
}
