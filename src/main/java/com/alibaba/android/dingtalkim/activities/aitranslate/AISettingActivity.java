/*
 * Settings screen for automatic translation of received and sent messages in one conversation,
 * whose id arrives as the "cid" extra. onResume fetches the conversation and fills both sections:
 * a switch, plus language and display rows that are visible only while that switch is on, each row
 * with a tip text. Clicking a switch syncs the new state through TranslateSettings, updates the
 * rows only when the sync succeeds, and on failure puts the switch back. Clicking a language or
 * display row opens a settings page with the conversation id and a receive or send type. The
 * conversation field, set by the fetch, is shared by the click handlers and their callbacks.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.uidic.forms.Item;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ChatLogger;
import unnamed.CallbackProxyFactory;
import unnamed.ColoredClickableSpan;
import unnamed.AsyncCallback;
import unnamed.Logger;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.TranslateSettings;

/**
 * 智能翻译-设置页[接收消息自动翻译、发送消息自动翻译]
 */
public class AISettingActivity extends IMBaseActivity implements View.OnClickListener {

    /**
     * Receive-side rows for language and display type, shown only while receiving auto-translate
     * is on.
     */
    Item receiveLanguageItem;
    Item receiveShowItem;
    ToggleButton receiveSwitch;
    ToggleButton sendSwitch;

    /**
     * Send-side rows are looked up as plain views; only their visibility and tip text are used.
     */
    View sendLanguageItem;
    View sendShowItem;

    /**
     * Each tip is the uidic_forms_item_tip_text child of its row and shows the current language
     * name or display-type label.
     */
    TextView receiveLanguageTip;
    TextView receiveShowTip;
    TextView sendLanguageTip;
    TextView sendShowTip;

    /**
     * Null until a fetch in onResume succeeds. The tip updates and the needSync checks read it.
     */
    protected Conversation conversation;
    private String conversationId;
    private String intentAction;
    private TextView aboutText;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_trans_setting);

        mActionBar.setTitle(getString(R.string.dt_im_chat_translate_setting_title));

        // The "cid" extra selects the conversation. The "intent_key_action" extra can request that
        // receive auto-translate be turned on when the screen opens.
        if (getIntent() != null) {
            conversationId = getIntent().getStringExtra("cid");
            intentAction = getIntent().getStringExtra("intent_key_action");
        }

        receiveSwitch = (ToggleButton) findViewById(R.id.ai_auto_trans_receive_setting_switch);
        receiveLanguageItem = (Item) findViewById(R.id.ai_auto_trans_receive_language_from);
        receiveLanguageTip = (TextView) receiveLanguageItem.findViewById(R.id.uidic_forms_item_tip_text);
        receiveShowItem = (Item) findViewById(R.id.ai_auto_trans_receive_show);
        receiveShowTip = (TextView) receiveShowItem.findViewById(R.id.uidic_forms_item_tip_text);

        sendSwitch = (ToggleButton) findViewById(R.id.auto_trans_setting_toggle);
        sendLanguageItem = findViewById(R.id.ai_auto_trans_send_language_from);
        sendLanguageTip = (TextView) sendLanguageItem.findViewById(R.id.uidic_forms_item_tip_text);
        sendShowItem = findViewById(R.id.ai_auto_trans_send_show);
        sendShowTip = (TextView) sendShowItem.findViewById(R.id.uidic_forms_item_tip_text);
        aboutText = (TextView) findViewById(R.id.tv_auto_translate_about);

        // All seven clickable views share onClick, which branches on the view id.
        receiveSwitch.setOnClickListener(this);
        receiveLanguageItem.setOnClickListener(this);
        receiveShowItem.setOnClickListener(this);
        sendSwitch.setOnClickListener(this);
        sendLanguageItem.setOnClickListener(this);
        sendShowItem.setOnClickListener(this);
        aboutText.setOnClickListener(this);

        // The colored span opens the user agreement web page when its text is tapped.
        ColoredClickableSpan colordSpan = new ColoredClickableSpan(getResources().getColor(R.color.ui_common_blue1_color)) {
            @Override

            public void onClick(View widget) {
                Bundle b = new Bundle();
                b.putString("url", "https://tms.app.example/markets/app/mt-user-agreement");
                MainModuleInterface.getInstance().openWebPage(AISettingActivity.this, b);
            }
        };
        String part1 = getString(R.string.dt_im_chat_translate_user_agreement);
        String part2 = getString(R.string.dt_im_chat_translate_user_agreement_link_text);
        SpannableString spannableString = new SpannableString(part1 + part2);
        // The span covers only the link text appended after the lead text. For example, if part1
        // has 10 characters and part2 has 4, the span runs from index 10 to 14.
        spannableString.setSpan(colordSpan, part1.length(), part1.length() + part2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutText.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the span's onClick.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        // This runs only on a fresh create, not on a restore after recreation, so a recreated
        // activity does not send the open request a second time.
        if (savedInstanceState == null && "intent_key_action_open_receive_msg_auto_tranlate".equals(intentAction)) {
            syncAutoTranslate(true);
        }
    }

    @Override

    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, which refreshes the tips after returning from the pages
        // that the row clicks open. An empty cid skips the fetch and leaves conversation null.
        final String sessionCid = this.conversationId;
        if (!TextUtils.isEmpty(sessionCid)) {
            IMEngine.getIMService(ConversationService.class)
                    .getConversation(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation1) {
                            // A null result leaves the screen unchanged and conversation as it
                            // was.
                            if (conversation1 != null) {
                                conversation = conversation1;
                                if (TranslateSettings.isReceiveAutoTranslateOn(conversation)) {
                                    receiveSwitch.setChecked(true);
                                    receiveLanguageItem.setVisibility(View.VISIBLE);
                                    receiveShowItem.setVisibility(View.VISIBLE);
                                } else {
                                    receiveSwitch.setChecked(false);
                                    receiveLanguageItem.setVisibility(View.GONE);
                                    receiveShowItem.setVisibility(View.GONE);
                                }
                                receiveLanguageTip.setText(TranslateSettings.getLanguageName(AISettingActivity.this, TranslateSettings.getReceiveLanguage(conversation)));
                                // A show type equal to "2" gets the display_target label. Any
                                // other value, including null, gets the display_source_target
                                // label. The send side below uses the same rule.
                                receiveShowTip.setText("2".equals(TranslateSettings.getReceiveShowType(conversation)) ? getString(R.string.dt_im_chat_translate_display_target) : getString(R.string.dt_im_chat_translate_display_source_target));


                                if (TranslateSettings.isSendAutoTranslateOn(conversation)) {
                                    sendSwitch.setChecked(true);
                                    sendLanguageItem.setVisibility(View.VISIBLE);
                                    sendShowItem.setVisibility(View.VISIBLE);
                                } else {
                                    sendSwitch.setChecked(false);
                                    sendLanguageItem.setVisibility(View.GONE);
                                    sendShowItem.setVisibility(View.GONE);
                                }
                                sendLanguageTip.setText(TranslateSettings.getLanguageName(AISettingActivity.this, TranslateSettings.getSendLanguage(conversation)));
                                sendShowTip.setText("2".equals(TranslateSettings.getSendShowType(conversation)) ? getString(R.string.dt_im_chat_translate_display_target) : getString(R.string.dt_im_chat_translate_display_source_target));
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            Logger.log("im", "AISettingActivity", AppStringUtils.concat("singlechat get conv fail code:", s, " reason:", s1));
                        }

                        @Override
                        public void onProgress(Conversation data, int i) {
                        }
                    }, Callback.class, this), sessionCid);
        }
    }

    @Override

    public void onClick(View v) {
        if (R.id.auto_trans_setting_toggle == v.getId()) {
            // The switch's post-click state is stored locally first and then synced. sendOpen
            // keeps that state so a failed sync can store and show its opposite.
            final boolean sendOpen = sendSwitch.isChecked();
            TranslateSettings.setSendAutoTranslateState(conversationId, sendSwitch.isChecked());
            TranslateSettings.syncSendAutoTranslateState(conversationId, sendSwitch.isChecked(), new AsyncCallback<Void>() {
                @Override
                public void onException(String s, String s1) {
                    ChatLogger.log("AISettingActivity", AppStringUtils.concat("syncSendMsgAutoTranslateState onException s = ", s, ", s1 = ", s1));
                    // The rollback restores both the stored state and the switch, but leaves the
                    // rows and tips as they were.
                    TranslateSettings.setSendAutoTranslateState(conversationId, !sendOpen);
                    sendSwitch.setChecked(!sendOpen);
                }

                @Override
                public void onDataReceived(Void aVoid) {
                    // Rows and tips are refreshed only after the sync succeeds. On an exception
                    // the previous state is restored.
                    if (sendSwitch.isChecked()) {
                        sendSwitch.setChecked(true);
                        sendLanguageItem.setVisibility(View.VISIBLE);
                        sendShowItem.setVisibility(View.VISIBLE);
                    } else {
                        sendSwitch.setChecked(false);
                        sendLanguageItem.setVisibility(View.GONE);
                        sendShowItem.setVisibility(View.GONE);
                    }
                    // Tips are read from the fetched conversation, so they show what it held at
                    // the last fetch.
                    sendLanguageTip.setText(TranslateSettings.getLanguageName(AISettingActivity.this, TranslateSettings.getSendLanguage(conversation)));
                    sendShowTip.setText("2".equals(TranslateSettings.getSendShowType(conversation)) ? getString(R.string.dt_im_chat_translate_display_target) : getString(R.string.dt_im_chat_translate_display_source_target));
                }

                @Override
                public void onProgress(Void aVoid, int i) {
                }
            });
            // When TranslateSettings reports that the send settings need syncing, the current
            // language and show type are pushed as well, with no callback. This runs right after
            // the state sync is started, not after it completes.
            if (TranslateSettings.needSyncSendSettings(conversation)) {
                TranslateSettings.syncSendLanguage(conversation.conversationId(), TranslateSettings.getSendLanguage(conversation), null);
                TranslateSettings.syncSendShowType(conversation.conversationId(), TranslateSettings.getSendShowType(conversation), null);
            }
        } else if (R.id.ai_auto_trans_receive_setting_switch == v.getId()) {
            // The receive toggle delegates to syncAutoTranslate with the switch's post-click
            // state. Unlike the send toggle, nothing is stored locally here before the sync.
            syncAutoTranslate(receiveSwitch.isChecked());
            if (TranslateSettings.needSyncReceiveSettings(conversation)) {
                TranslateSettings.syncReceiveLanguage(conversation.conversationId(), TranslateSettings.getReceiveLanguage(conversation), null);
                TranslateSettings.syncReceiveShowType(conversation.conversationId(), TranslateSettings.getReceiveShowType(conversation), null);
            }
        } else if (R.id.ai_auto_trans_receive_language_from == v.getId()) {
            // The four row clicks open the same two pages, language and display. The "cid" and
            // "auto_translate_type_key" extras tell the page which conversation it edits and
            // whether it edits the receive or send side.
            CallbackProxyFactory.getNavigator(this).to("https://qr.app.example/conversation/chat_conversation_ai_settings_language.html", new IntentRewriter() {
                @Override

                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("cid", conversationId);
                    intent.putExtra("auto_translate_type_key", "auto_translate_type_value_receive");
                    return intent;
                }
            });
        } else if (R.id.ai_auto_trans_receive_show == v.getId()) {
            CallbackProxyFactory.getNavigator(this).to("https://qr.app.example/conversation/chat_conversation_ai_settings_show.html", new IntentRewriter() {
                @Override

                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("cid", conversationId);
                    intent.putExtra("auto_translate_type_key", "auto_translate_type_value_receive");
                    return intent;
                }
            });
        } else if (R.id.ai_auto_trans_send_language_from == v.getId()) {
            // This is the same language page as the receive row, switched to the send side by the
            // type extra.
            CallbackProxyFactory.getNavigator(this).to("https://qr.app.example/conversation/chat_conversation_ai_settings_language.html", new IntentRewriter() {
                @Override

                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("cid", conversationId);
                    intent.putExtra("auto_translate_type_key", "auto_translate_type_value_send");
                    return intent;
                }
            });
        } else if (R.id.ai_auto_trans_send_show == v.getId()) {
            CallbackProxyFactory.getNavigator(this).to("https://qr.app.example/conversation/chat_conversation_ai_settings_show.html", new IntentRewriter() {
                @Override

                public Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("cid", conversationId);
                    intent.putExtra("auto_translate_type_key", "auto_translate_type_value_send");
                    return intent;
                }
            });
        }
    }

    /**
     * Syncs the receive state for conversationId. On success, the switch and rows follow isOpen.
     * On failure, the switch returns to the state stored in the conversation, or stays as clicked
     * if no conversation has been fetched yet.
     */
    private void syncAutoTranslate(final boolean isOpen) {
        TranslateSettings.syncReceiveAutoTranslateState(conversationId, isOpen, new AsyncCallback<Void>() {
            @Override
            public void onException(String s, String s1) {
                ChatLogger.log("AISettingActivity", AppStringUtils.concat("syncSendMsgAutoTranslateState onException s = ", s, ", s1 = ", s1));
                if (conversation != null) {
                    receiveSwitch.setChecked(TranslateSettings.isReceiveAutoTranslateOn(conversation));
                }
            }

            @Override
            public void onDataReceived(Void aVoid) {
                // This branches on isOpen rather than on the switch, so the result matches what
                // was synced even if the switch changed meanwhile.
                if (isOpen) {
                    receiveSwitch.setChecked(true);
                    receiveLanguageItem.setVisibility(View.VISIBLE);
                    receiveShowItem.setVisibility(View.VISIBLE);
                } else {
                    receiveSwitch.setChecked(false);
                    receiveLanguageItem.setVisibility(View.GONE);
                    receiveShowItem.setVisibility(View.GONE);
                }
                // Tips are refreshed from the conversation after the sync, using the same "2" rule
                // for the display label.
                receiveLanguageTip.setText(TranslateSettings.getLanguageName(AISettingActivity.this, TranslateSettings.getReceiveLanguage(conversation)));
                receiveShowTip.setText("2".equals(TranslateSettings.getReceiveShowType(conversation)) ? getString(R.string.dt_im_chat_translate_display_target) : getString(R.string.dt_im_chat_translate_display_source_target));
            }

            @Override
            public void onProgress(Void aVoid, int i) {
            }
        });
    }
}
