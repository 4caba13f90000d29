/*
 * Receives the user profile that LatestPostCallback requests when a post's author lacks a nick or
 * an avatar media id, and forwards both to the same AuthListener. A null profile leads to no
 * listener call, so the listener hears nothing in that case. Errors go to onLoadFailed and are
 * logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

/**
 * UC返回结果的回调
 */
final class ProfileCallback implements AsyncCallback {

    final CircleInterface.AuthListener listener;
    final SNPostObject  post;

    ProfileCallback(CircleInterface.AuthListener listener, SNPostObject post) {
        this.listener = listener;
        this.post = post;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject up = (UserProfileObject) data;
        if (up != null) {// 可能昵称为空，还是可以获取头像的
            listener.onAuthorLoaded(up.nick, up.avatarMediaId);
        }
    }

    @Override
    public final void onProgress(Object progress, int position) {
    }

    @Override
    public final void onException(String code, String reason) {
        listener.onLoadFailed(code, reason);
        CircleLog.logError("LatestPresenter doOnGetLatestPosts", code, reason);
    }
}
