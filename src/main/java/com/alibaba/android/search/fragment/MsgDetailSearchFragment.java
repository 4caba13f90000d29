/*
 * Searches the text messages of one conversation, given by the "cid" argument, for the keyword,
 * ignoring case. It replaces BaseSearchFragment's back-end request: requestResults looks up the
 * conversation, fetches its messages and passes the rows built by match to the base callback.
 * Every failure along the way goes to the callback's onException. Each row carries the message
 * text, its time and the cid, and a click opens that conversation.
 */
package com.alibaba.android.search.fragment;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AsyncCallback;

/**
 * The messages of one conversation (argument "cid") whose text holds the keyword, newest first;
 * a result opens the conversation.
 */
public class MsgDetailSearchFragment extends BaseSearchFragment {

    @Override
    protected String getSearchType() {
        // Because requestResults is overridden, this value only labels the base class's failure
        // log.
        return "msg";
    }

    @Override
    protected void requestResults(final String keyword, final AsyncCallback<List<Map<String, String>>> callback) {
        final String cid = getArguments() == null ? null : getArguments().getString("cid");
        // Without a cid the search fails at once with code "INVALID", and the base class then
        // shows the empty view.
        if (TextUtils.isEmpty(cid)) {
            callback.onException("INVALID", "no cid");
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    // A missing conversation is reported as "NOT_FOUND" with the cid as the
                    // reason.
                    callback.onException("NOT_FOUND", cid);
                    return;
                }
                conversation.messageService().getMessages(new Callback<Message[]>() {
                    @Override
                    public void onSuccess(Message[] messages) {
                        // The base search never requests with an empty keyword, so keyword is
                        // non-empty when match lowercases it.
                        callback.onDataReceived(match(messages, keyword, cid));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Message[] messages, int progress) {
                    }
                }, 0, 0, false);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, cid);
    }

    /**
     * Walks the array from its last element to its first, so rows come out in reverse array order.
     * For example, [m0, m1, m2] with m0 and m2 matching gives rows m2, m0. A null array starts at
     * -1 and yields an empty list, and only text content with non-null text is tested.
     */
    static List<Map<String, String>> match(Message[] messages, String keyword, String cid) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int i = messages == null ? -1 : messages.length - 1; i >= 0; i--) {
            MessageContent content = messages[i].messageContent();
            if (content instanceof MessageContent.TextContent) {
                String text = ((MessageContent.TextContent) content).text();
                if (text != null && text.toLowerCase(Locale.ROOT).contains(key)) {
                    Map<String, String> row = new HashMap<String, String>();
                    row.put("title", text);
                    // The subtitle is the message's creation time in the 24-hour form yyyy-MM-dd
                    // HH:mm.
                    row.put("subtitle", DateFormat.format("yyyy-MM-dd HH:mm", messages[i].createdAt()).toString());
                    // The cid is kept in each row, so onResultClick can open the conversation
                    // without reading the arguments again.
                    row.put("cid", cid);
                    found.add(row);
                }
            }
        }
        return found;
    }

    @Override
    protected void onResultClick(Map<String, String> result) {
        // Nothing happens once the fragment is detached; a click opens the whole conversation, not
        // the matched message.
        if (getActivity() != null) {
            IMInterface.getInstance().openConversation(getActivity(), result.get("cid"), null, false);
        }
    }
}
