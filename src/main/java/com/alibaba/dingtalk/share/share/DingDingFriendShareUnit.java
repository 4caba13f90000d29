package com.alibaba.dingtalk.share.share;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import unnamed.BaseShareUnitImpl;
import unnamed.ShareCallback;

/**
 * Shares into one of the user's conversations in this app: the IM module picks the conversation
 * (or takes the one named) and sends the link or the picture there.
 */
public class DingDingFriendShareUnit extends BaseShareUnitImpl {

    public DingDingFriendShareUnit(Context context) {
        super(context, context.getString(R.string.share_unit_dingtalk), null);
    }

    public DingDingFriendShareUnit(Context context, String title) {
        super(context, title, null);
    }

    public DingDingFriendShareUnit(Context context, String title, ShareCallback listener) {
        super(context, title, listener);
    }

    /** What a share into a conversation carries. */
    static Bundle argsOf(ShareInfo info) {
        Bundle args = new Bundle();
        args.putString("share_title", info.getTitle());
        args.putString("share_content", info.getContent());
        args.putString("share_url", info.getLinkUrl());
        args.putString("share_pic_url", info.getPictureUrl());
        if (info instanceof ShareManager.ShareImageInfo) {
            args.putByteArray("share_image", ((ShareManager.ShareImageInfo) info).getImageData());
        }
        if (info instanceof ShareManager.Share2ConversationInfo) {
            args.putString("conversation_id", ((ShareManager.Share2ConversationInfo) info).targetId);
        }
        return args;
    }

    @Override
    protected void doShare(ShareInfo info) {
        Bundle args = argsOf(info);
        args.putBoolean("share_is_image", isImageShare);
        IMInterface.getInstance().shareToConversation(context, info.getShareKey(), args);
    }
}
