/*
 * Chat presenter for conversations that offer no add-app panel: addMenuItems adds nothing and
 * returns false; everything else comes from BaseChatPresenter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.wukong.im.Conversation;

public final class NoAddAppPresenter extends BaseChatPresenter implements AppMenuHelper {
    public NoAddAppPresenter(Context context, Conversation conversation) {
        super(context, conversation);
    }

    @Override
    public final boolean addMenuItems(AddAppContainer addAppContainer) {
        return false;
    }
}
