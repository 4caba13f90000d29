/*
 * Opens the message context menu when a chat row is long-pressed. The pressed position becomes an
 * adapter index and system messages are skipped. A ChatMsgMenuContext is filled with the view, the
 * activity and, for some markdown messages, text read from the row before the menu helper shows
 * it. The return value tells the list whether the press was consumed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

import unnamed.ChatMsgMenuContext;
import unnamed.ChatFeatureSwitches;
import unnamed.MessageTextUtils;
import unnamed.MessageUtils;
import com.alibaba.android.rimet.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatMsgActivity activity;

    ItemLongClickListener(ChatMsgActivity chatMsgActivity) {
        activity = chatMsgActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean handled;
        if (activity.conversation != null && activity.messageAdapter != null) {
            boolean isTextSelectable = false;
            if (view instanceof TextView) {
                isTextSelectable = ((TextView) view).isTextSelectable();
            }
            // List positions include header rows, so these are subtracted. For example, with 2
            // headers position 5 maps to index 3, and positions 0 and 1 fail the range check.
            int index = position - activity.messageList.getListView().getHeaderViewsCount();
            if (index >= 0 && index < activity.messageAdapter.getCount()) {
                Message message = activity.messageAdapter.getMessageAt(index);
                if (message != null) {
                    boolean isSystemMessage;
                    if (message.creatorType() == Message.CreatorType.SYSTEM) {
                        isSystemMessage = true;
                    } else {
                        isSystemMessage = false;
                    }
                    if (!isSystemMessage) {
                        ChatMsgMenuContext menuContext = new ChatMsgMenuContext();
                        menuContext.targetView = view;
                        menuContext.hostActivity = activity;
                        menuContext.anchorView = view;
                        menuContext.textSelectable = isTextSelectable;
                        // For types 1200 and 1205 with empty copy text, the markdown text is read
                        // from the visible row at position minus the first visible position.
                        if (ChatFeatureSwitches.isMarkdownTextCopyEnabled() && message.messageContent() != null && (message.messageContent().type() == 1200 || message.messageContent().type() == 1205) && TextUtils.isEmpty(MessageTextUtils.getCopyText(message))) {
                            int childIndex = position - adapterView.getFirstVisiblePosition();
                            View itemView = adapterView.getChildAt(childIndex);
                            menuContext.markdownText = MessageUtils.getMarkdownText(itemView);
                        }
                        activity.chatMenuHelper.show(activity.conversation, message, menuContext);
                        if (activity.chatMenuPresenter != null) {
                            // The drag view is the row's content stub when present, else the whole
                            // row.
                            View dragView = view.findViewById(R.id.chatting_content_view_stub);
                            activity.chatMenuPresenter.attachDragView(dragView != null ? dragView : view, message);
                        }
                    }
                }
            }
            // Returns true unless the view is a text-selectable TextView. This also holds when no
            // menu was shown, for example for system messages.
            handled = !isTextSelectable;
        } else {
            handled = false;
        }
        return handled;
    }
}
