/*
 * Resolves the nickname and avatar of the latest post's author and hands them to an AuthListener.
 * Null posts and posts written by the current user produce no call at all. When the post's author
 * already has both nick and avatar media id they go straight to the listener; otherwise the
 * author's uid is used to request a profile, and a ProfileCallback holding the same listener
 * delivers the result later. Failures reach listener.onLoadFailed and are logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar1;

/**
 * 监听最新消息的回调
 */
public final class LatestPostCallback implements AsyncCallback {

    final CircleInterface.AuthListener listener;

    public LatestPostCallback(CircleInterface.AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNPostObject postObject = (SNPostObject) data;
        // 博客内容不为空，并且不是自己创建的
        if (postObject != null && !postObject.isPostByMySelf()) {
            SNUserObject author = postObject.author;
            if (author == null) {
                CircleLog.ensure(false, "postObject = null");
            }
            // 头像昵称都非空
            else if (!TextUtils.isEmpty(author.nick) && !TextUtils.isEmpty(author.avatarMediaId)) {
                listener.onAuthorLoaded(author.nick, author.avatarMediaId);
            }
            // 通过UC获取昵称和头像
            else {
                // The same listener is handed on, so the asynchronous profile result and any
                // profile error both end up at this listener.
                ContactInterface.getInstance().getUserProfile(author.uid, new ProfileCallback(listener, postObject));
            }
        }
    }

    @Override
    public final void onProgress(Object progress, int position) {
    }

    @Override
    public final void onException(String code, String reason) {
        listener.onLoadFailed(code, reason);
        CircleLog.logError("LatestPresenter fetchLatest", code, reason);
    }
}
