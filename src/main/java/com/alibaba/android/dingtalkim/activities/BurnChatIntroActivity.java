/*
 * Shows an intro screen for a burn chat with the peer of the conversation named by the
 * conversation_id extra. onCreate loads that conversation, then fetches the peer's profile by the
 * uid in the conversation id. Only after both arrive does it wire the start button and record in
 * preferences that the intro was shown. Each asynchronous step first checks isDestroyed, and it
 * closes the screen when its data is null or its call fails. The start button builds a
 * BurnChatContext through BurnChatCreator; the activity keeps at most one and releases it on the
 * next tap and in onDestroy.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AppUtils;
import unnamed.BurnChatContext;
import unnamed.BurnChatCreator;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import unnamed.PreferenceStore;
import com.alibaba.android.rimet.R;

public class BurnChatIntroActivity extends IMBaseActivity {
    /**
     * Read from the intent in onCreate; used both to look up the conversation and as an argument
     * to BurnChatCreator.create.
     */
    String conversationId;
    Conversation conversation;
    UserProfileObject userProfile;
    /**
     * The context from the last start tap, kept so it can be released before a new one is created
     * and when the activity is destroyed.
     */
    BurnChatContext createContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.conversationId = getIntent().getStringExtra("conversation_id");
        setContentView(R.layout.burn_chat_intro_layout);
        // These callbacks are not wrapped by CallbackProxyFactory, so each one checks isDestroyed
        // itself before touching the activity.
        IMEngine.getIMService(ConversationService.class)
                .getConversation(new Callback() {
                    public void onProgress(Object data, int progress) {
                    }

                    public void onSuccess(Object result) {
                        Conversation conversation = (Conversation) result;
                        // Results for a destroyed activity are dropped, so neither finish nor a
                        // view lookup runs on it.
                        if (!BurnChatIntroActivity.this.isDestroyed()) {
                            if (conversation == null) {
                                BurnChatIntroActivity.this.finish();
                            } else {
                                BurnChatIntroActivity.this.conversation = conversation;
                                // The peer's uid is parsed out of the conversation id.
                                long userId = ConversationUtils.getUid(BurnChatIntroActivity.this.conversation.conversationId());
                                ContactInterface.getInstance().fetchUserProfile(userId, new AsyncCallback() {
                                    public void onDataReceived(Object data) {
                                        UserProfileObject userProfileObject = (UserProfileObject) data;
                                        if (!BurnChatIntroActivity.this.isDestroyed()) {
                                            if (userProfileObject == null) {
                                                BurnChatIntroActivity.this.finish();
                                            } else {
                                                BurnChatIntroActivity.this.userProfile = userProfileObject;
                                                // The click listener is attached only here, after
                                                // both the conversation and the profile have loaded.
                                                BurnChatIntroActivity.this.findViewById(R.id.btn_start_chat).setOnClickListener(
                                                        new View.OnClickListener() {
                                                            public void onClick(View v)
                                                                    {
                                                                CallbackProxyFactory.getTracker().ctrlClicked("chat_bathhouse_entry_click");
                                                                // A repeated tap releases the previous context
                                                                // before creating a new one, so at most one is alive
                                                                // at a time.
                                                                if (BurnChatIntroActivity.this.createContext != null) {
                                                                    BurnChatIntroActivity.this.createContext.release();
                                                                    BurnChatIntroActivity.this.createContext = null;
                                                                }
                                                                // The call gets the loaded profile, conversation and
                                                                // id, a null argument and a callback whose success
                                                                // does nothing and whose errors go to
                                                                // AppUtils.showError.
                                                                BurnChatIntroActivity.this.createContext = BurnChatCreator.getInstance()
                                                                        .create(BurnChatIntroActivity.this,
                                                                                BurnChatIntroActivity.this.userProfile,
                                                                                BurnChatIntroActivity.this.conversation,
                                                                                BurnChatIntroActivity.this.conversationId, null, new BurnChatContext.BurnChatCallback() {
                                                                                    public void onSuccess() {
                                                                                    }

                                                                                    public void onException(String code, String reason) {
                                                                                        AppUtils.showError(code, reason);
                                                                                    }
                                                                                });
                                                            }
                                                        });
                                                // Recorded as soon as the intro loads fully, whether
                                                // or not the user then starts a chat.
                                                PreferenceStore.putBoolean(BurnChatIntroActivity.this, "pref_burn_dialog_showed", true);
                                            }
                                        }
                                    }

                                    public void onProgress(Object data, int progress) {
                                    }

                                    // A failed profile fetch closes the screen, just as a null
                                    // profile does.
                                    public void onException(String code, String reason) {
                                        if (!BurnChatIntroActivity.this.isDestroyed()) {
                                            BurnChatIntroActivity.this.finish();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    public void onException(String code, String reason) {
                        if (!BurnChatIntroActivity.this.isDestroyed()) {
                            BurnChatIntroActivity.this.finish();
                        }
                    }
                }, this.conversationId);
    }

    protected void onDestroy() {
        // Releases a context from the last tap that is still held when the screen goes away.
        if (this.createContext != null) {
            this.createContext.release();
            this.createContext = null;
        }
        super.onDestroy();
    }
}
