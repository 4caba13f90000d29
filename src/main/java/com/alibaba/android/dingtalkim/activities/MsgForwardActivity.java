package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityUtils2;

/**
 * Picks the conversation a message is forwarded to: the user's conversations, the latest active
 * first. A tap sends a copy of the message ("message_id", from the conversation "conversation_id"
 * when the intent names one) into the picked conversation and opens its chat. Opened with a menu
 * seed and no message, it is the conversation picker of that screen.
 */
public class MsgForwardActivity extends DingtalkBaseActivity {
    public static final String TAG = "MsgForwardActivity";

    public boolean destroyed;
    /** The message being forwarded, once found. */
    public Message forwardMessage;
    public ForwardAdapter adapter;
    ListView listView;
    private long messageId;
    private String sourceCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_forward_activity);
        String mid = getIntent().getStringExtra("message_id");
        messageId = TextUtils.isEmpty(mid) ? getIntent().getLongExtra("message_id", 0L) : parseId(mid);
        sourceCid = getIntent().getStringExtra("conversation_id");
        if (TextUtils.isEmpty(sourceCid)) {
            sourceCid = getIntent().getStringExtra("cid");
        }
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ForwardAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forwardTo((Conversation) adapter.getItem(position));
            }
        });
        loadConversations();
        findForwardMessage();
    }

    private static long parseId(String mid) {
        try {
            return Long.parseLong(mid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void loadConversations() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                adapter.setConversations(list);
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showErrorToast(code, reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, Conversation.TYPE_SINGLE | Conversation.TYPE_GROUP);
    }

    /** Finds the message in its conversation, or in any of the user's conversations. */
    private void findForwardMessage() {
        MessageService messages = IMEngine.getIMService(MessageService.class);
        List<Long> ids = Collections.singletonList(messageId);
        List<String> cids = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceCid)) {
            cids.add(sourceCid);
        }
        for (Conversation c : adapter.conversations) {
            cids.add(c.conversationId());
        }
        for (String cid : cids) {
            List<Message> found = messages.getLocalMessages(cid, ids);
            if (!found.isEmpty()) {
                forwardMessage = found.get(0);
                return;
            }
        }
    }

    /**
     * Opened only to pick (no message, a menu seed): the pick goes back to the screen of that seed
     * as "intent_action_forward_pick_data".
     */
    private boolean pickBack(Conversation target) {
        if (messageId > 0 || !getIntent().hasExtra("intent_key_menu_seed")) {
            return false;
        }
        java.util.ArrayList<com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject> picked = new java.util.ArrayList<>();
        com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject recipient =
                com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject.fromConversation(
                        com.alibaba.android.dingtalkim.base.model.DingtalkConversation.castToDisplay(target));
        if (recipient != null) {
            picked.add(recipient);
        }
        android.content.Intent result = new android.content.Intent("intent_action_forward_pick_data");
        result.putExtra("intent_key_menu_seed", getIntent().getLongExtra("intent_key_menu_seed", 0L));
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
        return true;
    }

    /** Sends a copy of the message into the conversation; $22 opens its chat or tells the failure. */
    void forwardTo(final Conversation target) {
        if (target == null || pickBack(target)) {
            return;
        }
        if (forwardMessage == null && getIntent().hasExtra("intent_key_emotion_package_id")) {
            usePackage(target);
            return;
        }
        Object sticker = getIntent().getSerializableExtra(unnamed.EmotionForwardHelper.EXTRA_EMOTION);
        if (sticker instanceof com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper) {
            sendSticker(target, (com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper) sticker);
            return;
        }
        final MsgForwardActivity$22 result = new MsgForwardActivity$22(this, target, target.conversationId());
        if (!(forwardMessage instanceof MessageImpl)) {
            ActivityUtils2.showToast(getString(R.string.im_encrypt_message_forward_error));
            return;
        }
        IMEngine.getIMService(MessageService.class).forwardWithTransform((MessageImpl) forwardMessage, target.conversationId(), new Callback<Message>() {
            @Override
            public void onSuccess(Message forwarded) {
                ActivityUtils2.showTipById(R.string.msg_forward_success);
                result.onDataReceived(forwarded);
            }

            @Override
            public void onException(String code, String reason) {
                result.onException(code, reason);
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
    }

    /**
     * A sticker package from the store: shared, its description goes into the conversation as text; else it is
     * used there, the package page's delegate opens the conversation's chat with it.
     */
    private void usePackage(Conversation target) {
        String description = getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
        if (description != null) {
            new unnamed.MessageSender(target).sendText(description, null, null);
            ActivityUtils2.showTipById(R.string.msg_forward_success);
        } else {
            android.content.Intent picked = new android.content.Intent(getIntent());
            picked.putExtra("conversation", target);
            new EmotionPackageDetailActivity.UseEmotionPackageDelegate().doLogic(this, new Object[]{picked});
        }
        finish();
    }

    /** A sticker handed over by the sticker preview is sent into the conversation; the picker closes. */
    private void sendSticker(Conversation target, com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper sticker) {
        String media = !TextUtils.isEmpty(sticker.mediaId) ? sticker.mediaId : sticker.thirdPartyEmotionUrl;
        new unnamed.MessageSender(target).sendEmotion(sticker.packageId, sticker.emotionId, sticker.emotionType, media,
                sticker.authMediaId, null);
        ActivityUtils2.showTipById(R.string.msg_forward_success);
        finish();
    }

    /** A forward that went out another way (to mail, $8$1) is done: the picker closes. */
    public void onForwardFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** The conversations to pick from: each one's title. */
    public final class ForwardAdapter extends BaseAdapter {
        final List<Conversation> conversations = new ArrayList<>();

        void setConversations(List<Conversation> list) {
            conversations.clear();
            if (list != null) {
                conversations.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(MsgForwardActivity.this).inflate(R.layout.session_list_item, parent, false);
            Conversation c = conversations.get(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(c.title());
            Message latest = c.latestMessage();
            ((TextView) view.findViewById(R.id.tv_content)).setText(latest == null ? "" : ChatMsgActivity.displayText(latest));
            view.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
            return view;
        }
    }
}
