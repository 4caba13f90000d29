/*
 * Row holder for the header line above recommended chats. It inflates
 * session_item_chat_recommend_header and binds nothing itself.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/**
 * @Description 头部聊天推荐模块
 */
public final class ChatRecommendHeaderHolder extends ConversationViewHolder {

    /**
     * isConvListSecondaryTone is passed on as the base constructor's showBottomLine argument.
     */
    public ChatRecommendHeaderHolder(final Activity activity, final AbsListView listView, final ConversationActionListener listener, final List<DingtalkConversation> conversations, boolean isConvListSecondaryTone) {
        super(activity, listView, listener, conversations, isConvListSecondaryTone);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.session_item_chat_recommend_header;
    }

    @Override
    protected final void onBindConversation(DingtalkConversation conversation) {
        // Not Implemented
    }

    @Override
    protected final void initViews(final View itemView) {
        //do nothing
    }

    @Override
    public final void bindReason(DingtalkConversation conversation) {
        //do nothing
    }
}
