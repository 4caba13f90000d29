/*
 * Row holder for a recommended single chat, built on the session row it inherits from
 * SessionListItem. Avatar, title and subtitle come from the ChatRecommendConversation's
 * recommendation object (targetAvatar, targetNick, recommendReason) rather than from the SDK
 * conversation, and the pin indicator is kept hidden. For any other conversation type, or when the
 * recommendation object is null, the bind methods leave their views as they were.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.models.ChatRecommendConversation;

import java.util.List;

/**
 * @Description 推荐单聊条目
 */
public final class ChatRecommendItemHolder extends SessionListItem {


    public ChatRecommendItemHolder(final Activity activity, final AbsListView listView, final ConversationActionListener listener, final List<DingtalkConversation> conversations, boolean isConvListSecondaryTone) {
        super(activity, listView, listener, conversations, isConvListSecondaryTone);
    }

    @Override
    public final void updateTopIndicator(DingtalkConversation conversation) {
        if (topIndicator == null) {
            return;
        }
        // INVISIBLE keeps the indicator's space in the layout while never showing a pin on a
        // recommended row.
        topIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void initViews(final View view) {
        // The inherited setup runs first, and the margin change below then works on contentText.
        super.initViews(view);
        final ViewGroup.LayoutParams layoutParams = contentText.getLayoutParams();
        // Without layout params the margin change is skipped and only a log entry is written.
        if (layoutParams == null) {
            Logger4.log("SessionRecommendItemHolder","content parmas null");
            return;
        }
        final ViewGroup.MarginLayoutParams margin;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            margin = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            // Other params types are wrapped so margins can be set, with width and height copied
            // from the original.
            margin = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Replaces all four margins: left, top and bottom become 0, and the right margin becomes
        // 16 dp converted to pixels.
        margin.setMargins(0, 0, DensityUtils.dp2px(view.getContext(),16.0f), 0);
        contentText.setLayoutParams(margin);
    }

    /**
     * 头像
     */
    @Override
    public final void bindAvatar(DingtalkConversation conversation) {
        if (avatar == null) {
            return;
        }
        // The avatar is not reset here, so a non-recommendation conversation keeps whatever image
        // the view already had.
        if (conversation instanceof ChatRecommendConversation) {
            ChatRecommendConversation chatRecommendConversation = (ChatRecommendConversation) conversation;
            if (chatRecommendConversation.getChatRecommendObject() != null) {
                avatar.setAvatar(chatRecommendConversation.getChatRecommendObject().targetNick, chatRecommendConversation.getChatRecommendObject().targetAvatar);
            } else {
                Logger4.log("SessionRecommendItemHolder", "getChatRecommendModel null");
            }
        }

    }

    /**
     * 用户名
     */
    @Override
    public final void bind(DingtalkConversation object) {
        if (titleText == null) {
            return;
        }
        if (object instanceof ChatRecommendConversation) {
            ChatRecommendConversation chatRecommendConversation = (ChatRecommendConversation) object;
            if (chatRecommendConversation.getChatRecommendObject() != null) {
                titleText.setText(chatRecommendConversation.getChatRecommendObject().targetNick);
            }
        }
    }

    @Override
    public final void bindReason(DingtalkConversation object) {
        if (contentText == null) {
            return;
        }

        if (object instanceof ChatRecommendConversation) {
            ChatRecommendConversation chatRecommendConversation = (ChatRecommendConversation) object;
            if (chatRecommendConversation.getChatRecommendObject() != null) {
                contentText.setText(chatRecommendConversation.getChatRecommendObject().recommendReason);
            }
        }
    }
}
