package com.alibaba.android.dingtalkim.chat.chatinput;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.models.ReplyMessageObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AtOpenIdConverter;
import unnamed.ChatLogger;
import unnamed.FeatureSwitch;
import unnamed.MainHandler;
import unnamed.WeexMessageSender;

/**
 * For custom message management
 */
public class CustomMessageManager {
    /**
     * Listener for custom messages of registered conversations
     */
    public interface MessageListener {
        /**
         * callback for custom message
         *
         * @param cid          conversation id
         * @param preText      preset text for the message
         * @param atOpenIdsMap preset members' openId
         */
        void onCustomMessage(String cid, String preText, Map<Long, String> atOpenIdsMap);

        /**
         * callback for content update
         */
        void onContentUpdate(String cid, String replyContent);

        /**
         * callback for custom message
         *
         * @param cid          conversation id
         * @param messageId    messageId of the original message to be replied
         * @param appendAtInfo append at info
         * @param appendText   text to be append
         * @param atOpenIdsMap preset members' openId
         */
        void onReplyMessage(String cid, long messageId, boolean appendAtInfo, String appendText, Map<Long, String> atOpenIdsMap);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CustomMessageManager instance = null;

    //custom conversation ids
    public Set<String> cids = new CopyOnWriteArraySet<>();
    /**
     * Listeners are not tied to a cid. Every listener receives events for every registered cid and
     * has to filter by the cid argument. Copy-on-write lets dispatch iterate while listeners are
     * being added.
     */
    public List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    private CustomMessageManager() {

    }

    public static final CustomMessageManager getInstance() {
        if (instance == null) {
            synchronized (CustomMessageManager.class) {
                if (instance == null) {
                    instance = new CustomMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * add message listener
     */
    public final void addListener(String cid, MessageListener listener) {
        // Both the cid and the listener must be present. Adding the same listener again only
        // registers the extra cid.
        if (TextUtils.isEmpty(cid) || null == listener) {
            return;
        }

        this.cids.add(cid);
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    private boolean isCustomCid(String cid) {
        return this.cids.contains(cid);
    }

    /**
     * dispatch custom message to listeners, or open the conversation
     */
    public final void sendCustomMessage(final String cid, final String content, final Map<Long, String> atOpenIds, boolean fromWeex) {
        // Weex requests skip the cid registry entirely. They are dropped unless the feature switch
        // is on.
        if (fromWeex) {
            if (!FeatureSwitch.isWeexWelcomeEnabled()) {
                ChatLogger.log("CustomMessageManager", "isWeexNewUserWelcomeEnabled = false, return");
            } else {
                WeexMessageSender.getInstance().sendCustomMessage(cid, content, atOpenIds);
            }
        } else {
            if (isCustomCid(cid)) {
                // Dispatch is posted through MainHandler, so listeners run after this call has
                // returned.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (MessageListener listener : listeners) {
                            if (null != listener) {
                                listener.onCustomMessage(cid, content, atOpenIds);
                            }
                        }
                    }
                });
            } else {
                //not a custom conversation: open it with the preset text
                LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                // With no foreground activity the content is dropped silently.
                Activity topActivity = lifecycle.getForegroundTopActivity();
                if (null != topActivity) {
                    Bundle extra = new Bundle();
                    extra.putString("intent_key_send_pre_text", content);
                    if (null != atOpenIds) {
                        // Converted to string keys before being wrapped in a JSONObject.
                        extra.putSerializable("intent_key_at_open_ids", new JSONObject(AtOpenIdConverter.toStringKeys(atOpenIds)));
                    }

                    IMInterface.getInstance().openConversation(topActivity, cid, extra, true);
                }
            }
        }
    }

    /**
     * Reply custom message to listeners
     *
     * @param cid          conversation id
     * @param messageId    messageId of the original message to be replied
     * @param appendAtInfo append at info
     * @param appendText   text to be append
     * @param atOpenIdsMap preset members' openId
     */
    public final void replyToMessage(final String cid, final long messageId, final boolean appendAtInfo, final String appendText, final Map<Long, String> atOpenIdsMap) {
        LifecycleMonitor lifecycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Activity topActivity = lifecycle.getForegroundTopActivity();
        // Listeners handle the reply only when a chat screen is on top and the cid is registered.
        // Otherwise the conversation is opened with the reply passed as an extra.
        if (topActivity instanceof ChatMsgActivity && isCustomCid(cid)) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : listeners) {
                        if (null != listener) {
                            listener.onReplyMessage(cid, messageId, appendAtInfo, appendText, atOpenIdsMap);
                        }
                    }
                }
            });
        } else {
            if (null != topActivity) {
                ReplyMessageObject replyMessageObject = new ReplyMessageObject();
                replyMessageObject.cid = cid;
                replyMessageObject.msgId = messageId;
                replyMessageObject.appendAtSenderInfo = appendAtInfo;
                replyMessageObject.appendText = appendText;
                replyMessageObject.atOpenIds = atOpenIdsMap;

                Bundle extra = new Bundle();
                extra.putSerializable("intent_key_reply_message_object", replyMessageObject);

                IMInterface.getInstance().openConversation(topActivity, cid, extra, true);
            }
        }
    }

    public static class CustomMessage implements Serializable {
        @JSONField(name = "templates")
        public List<Map<String, String>> templates;
        @JSONField(name = "atOpenIds")
        public Map<String, Object> atOpenIds;

        /**
         * Converts the string keys of the JSON map back to Long keys.
         */
        public Map<Long, String> convert() {
            return AtOpenIdConverter.toLongKeys(atOpenIds);
        }
    }
}
