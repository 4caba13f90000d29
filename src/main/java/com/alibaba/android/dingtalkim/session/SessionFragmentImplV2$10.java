package com.alibaba.android.dingtalkim.session;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * A tap on a conversation of the list opens its chat page through the navigator: a burn chat
 * (tag 4) in burn-chat mode, any other as a plain chat.
 */
final class SessionFragmentImplV2$10 implements AdapterView.OnItemClickListener {
    final SessionFragmentImplV2 fragment;

    SessionFragmentImplV2$10(SessionFragmentImplV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof DingtalkConversation) || ((DingtalkConversation) item).mConversation == null
                || fragment.getContext() == null) {
            return;
        }
        DingtalkConversation conversation = (DingtalkConversation) item;
        Navigator navigator = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(fragment.getContext());
        if (conversation.mConversation.tag() == 4L) {
            navigator.to(SessionFragmentImplV2.CONVERSATION_PAGE, new SessionFragmentImplV2$10$4(this, conversation));
        } else if (conversation.mConversation.latestMessage() != null) {
            // a chat with messages to load hands the page its load statistics
            navigator.to(SessionFragmentImplV2.CONVERSATION_PAGE, new SessionFragmentImplV2$10$3(this, conversation,
                    new ChatActivityStatObject("maipage_msg_list")));
        } else {
            navigator.to(SessionFragmentImplV2.CONVERSATION_PAGE, new SessionFragmentImplV2$10$6(this, conversation));
        }
    }
}
