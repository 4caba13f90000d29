/*
 * Shows settings for one conversation. onCreate asks the conversation service to create a
 * conversation. Once it arrives, a sticky toggle is wired to it and the header is filled with the
 * other user's avatar and name. The work runs as two nested asynchronous steps: the conversation
 * first, then the user profile, fetched by a uid taken from the conversation id. A null
 * conversation or a failed create closes the screen, while a missing or failed profile only leaves
 * the header unfilled.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.CallbackProxyFactory;
import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import com.alibaba.android.rimet.R;

public class BirthConversationSettingsActivity extends IMBaseActivity {
    /**
     * Null until createConversation succeeds; the toggle listener is attached only after this is
     * set.
     */
    DingtalkConversation conversation;
    AvatarImageView avatarView;
    TextView nameView;
    /**
     * Taken from the created conversation; it stays null if creation fails.
     */
    private String conversationId = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_birth_conversation_settings);
        this.avatarView = (AvatarImageView) findViewById(R.id.aiv_header);
        this.nameView = (TextView) findViewById(R.id.tv_username);
        // The trailing createConversation arguments (three nulls, the int 1 and a fixed long) are
        // passed exactly as written.
        IMEngine.getIMService(ConversationService.class)
                .createConversation(CallbackProxyFactory.create(new Callback() {
                    public void onProgress(Object data, int progress) {
                    }

                    public void onSuccess(Object result) {
                        Conversation conversation = (Conversation) result;
                        if (conversation == null) {
                            finish();
                            return;
                        }
                        BirthConversationSettingsActivity.this.conversationId = conversation.conversationId();
                        // castToDisplay wraps the service conversation; if the wrapper or its
                        // mConversation is null, the screen stays open with nothing filled in.
                        BirthConversationSettingsActivity.this.conversation = DingtalkConversation.castToDisplay(conversation);
                        if (BirthConversationSettingsActivity.this.conversation != null && BirthConversationSettingsActivity.this.conversation.mConversation != null) {
                            ToggleButton tgbBtn = (ToggleButton) findViewById(R.id.conversation_sticky_toggle);
                            // The toggle starts checked only when getTop() is positive; a top
                            // value of 0 shows it off.
                            tgbBtn.setChecked(BirthConversationSettingsActivity.this.conversation.mConversation.getTop() > 0);
                            tgbBtn.setOnClickListener(new BirthConversationSettingsActivity$2(BirthConversationSettingsActivity.this,tgbBtn));
                            // The peer's user id is derived from the conversation id by
                            // ConversationUtils.getUid.
                            long userId = ConversationUtils.getUid(BirthConversationSettingsActivity.this.conversation.mConversation.conversationId());
                            ContactInterface.getInstance().fetchUserProfile(userId, CallbackProxyFactory.create(new AsyncCallback() {
                                public void onDataReceived(Object data) {
                                    UserProfileObject userProfileObject = (UserProfileObject) data;
                                    // A null profile leaves the avatar and name views as the
                                    // layout left them.
                                    if (userProfileObject != null) {
                                        String name = ContactInterface.getInstance().getDisplayName(userProfileObject);
                                        // The display name serves both as the avatar's text and as
                                        // the visible label.
                                        BirthConversationSettingsActivity.this.avatarView.setAvatar(name, userProfileObject.avatarMediaId);
                                        BirthConversationSettingsActivity.this.nameView.setText(name);
                                    }
                                }

                                public void onProgress(Object data, int progress) {
                                }

                                // Profile errors are ignored; only conversation errors close the
                                // screen.
                                public void onException(String code, String reason) {
                                }
                            }, AsyncCallback.class, BirthConversationSettingsActivity.this));
                        }
                    }

                    // Any failure to create the conversation closes the screen.
                    public void onException(String code, String reason) {
                        finish();
                    }
                }, Callback.class, this), null, null, null, 1, Long.valueOf(215147270L));
    }
}
