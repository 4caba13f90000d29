/*
 * Shows a fetched profile on the pre-join screen: the nickname and avatar media id go to the
 * avatar view, and the nickname also goes to the name view. A failure is ignored.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfPreJoinFragment;
import com.pnf.dex2jar6;

public final class UserProfileCallback implements ConfResultCallback {
    final TeleVideoConfPreJoinPresenter presenter;

    public UserProfileCallback(TeleVideoConfPreJoinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The cast is unchecked, so the request behind this callback must deliver a
        // UserProfileObject.
        UserProfileObject userProfileObject = (UserProfileObject) result;
        TeleVideoConfPreJoinFragment teleVideoConfPreJoinFragment = this.presenter.fragment;
        String avatarMediaId = userProfileObject.avatarMediaId;
        String nick = userProfileObject.nick;
        // setAvatar takes the nickname first and the media id second.
        teleVideoConfPreJoinFragment.avatarView.setAvatar(nick, avatarMediaId);
        teleVideoConfPreJoinFragment.nameView.setText(nick);
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
    }
}
