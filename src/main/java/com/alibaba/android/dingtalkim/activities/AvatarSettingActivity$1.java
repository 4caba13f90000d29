package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Hands the chosen avatar on to the group name page that follows the avatar page. */
final class AvatarSettingActivity$1 implements IntentRewriter {
    final AvatarSettingActivity activity;

    AvatarSettingActivity$1(AvatarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("avatar", activity.fragment.oldAvatar);
        intent.putExtra("use_enterprise_icon", activity.fragment.useEnterpriseAvatar);
        intent.putExtra("enterprise_name", activity.fragment.enterpriseName);
        return intent;
    }
}
