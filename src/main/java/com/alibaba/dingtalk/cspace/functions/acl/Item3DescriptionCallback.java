package com.alibaba.dingtalk.cspace.functions.acl;

import com.alibaba.wukong.Callback;

import unnamed.MainHandler;

/**
 * Posts the result through MainHandler's handler rather than touching the view on the caller's
 * thread. Errors and progress are ignored.
 */
final class Item3DescriptionCallback implements Callback<String> {
    final SpaceAclDesView view;

    Item3DescriptionCallback(SpaceAclDesView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(String description) {
        MainHandler.getHandler().post(new Item3DescriptionRunnable(this, description));
    }

    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(String s, int progress) {
    }
}
