package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Hands the group to the robot market, so a robot added there joins this group.
 */
final class GroupRobotListActivity$5 implements IntentRewriter {
    final GroupRobotListActivity outer;

    GroupRobotListActivity$5(GroupRobotListActivity outer) {
        this.outer = outer;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        if (outer.conversation != null) {
            intent.putExtra("conversation", outer.conversation);
        }
        return intent;
    }
}
