/*
 * Lets the user write a group announcement for one conversation, publish it, and optionally follow
 * it with a ding to the other members. onCreate reads the conversation id and starting text from
 * the intent. It wires the publish button, text watcher, touch handling and ding controls, and
 * registers a conversation listener that onDestroy removes. Publishing goes through sendAnnounce
 * with a ForwardingCallback: without ding the screen closes on success, while with ding it lists
 * the members, builds a DingCreateInfo and sends it before closing. The flags contentEmpty and
 * contentChanged, kept current by the text watcher, drive the publish button state, the exit
 * confirmation and draft saving while the draft switch is on.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.ding.base.objects.IRemindTypeSelector;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.TouchDetectionLinearLayout;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AnnounceSendResult;
import unnamed.SwitchConfigManager;
import unnamed.ConversationHub;
import unnamed.AsyncCallback;
import unnamed.Debouncer;
import unnamed.Debouncer$1;
import unnamed.DimenValues;
import unnamed.Draft;
import unnamed.DraftSaveRunnable;
import unnamed.ChatFeatureSwitches;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.CallbackProxyFactory;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;
import unnamed.ViewHitUtils;

/**
 * Screen for writing and publishing a group announcement, with an optional ding sent after it.
 * Drafts are kept only while ChatFeatureSwitches.isAnnounceDraftEnabled() is on, and the ding controls
 * only while the "f_group_announce_ding" config is enabled.
 */
public class AnnounceEditActivity extends IMBaseActivity {
    
    /**
     * Tag passed to the info log that records the ding switch value.
     */
    private static final String TAG = AnnounceEditActivity.class.getSimpleName();
    
    /**
     * Holds the announcement text; it starts from the send_text extra and is read at publish time
     * and by the draft saver.
     */
    EditText announceEditText;
    
    /**
     * Becomes true on the first text change after the watcher is attached and is never reset, so
     * text placed from the intent before that does not count. It gates both exit confirmations and
     * draft saving.
     */
    boolean contentChanged;
    
    /**
     * True while the text is empty or only whitespace; the watcher flips it only on transitions
     * and invalidates the menu so onCreateOptionsMenu can enable or disable the publish button.
     */
    private boolean contentEmpty;
    
    /**
     * Conversation the announcement belongs to, read from the conversation_id extra; it keys the
     * draft, the member lookups, the send and the disband or kick check.
     */
    String conversationId;
    
    /**
     * Container of the ding controls, shown only when the f_group_announce_ding config is enabled.
     */
    private LinearLayout dingLayout;
    
    /**
     * When checked at publish time, a ding follows the announcement.
     */
    ToggleButton dingToggle;
    
    /**
     * Created lazily from conversationId wherever a draft is saved or deleted, so it stays null
     * until first needed.
     */
    Draft draftManager;
      
    /**
     * Created on the first non-empty edit while drafts are enabled; onDestroy cancels its pending
     * task.
     */
    private Debouncer draftTask;
    
    /**
     * Divider that is shown and hidden together with the remind type selector.
     */
    View lineAboveRemindTypeSelector;
    
    /**
     * Chooses the ding remind type; its value is read when publish is clicked and is set to APP
     * when the ding config is on.
     */
    IRemindTypeSelector remindTypeSelector;

    /**
     * At most one is held at a time; results meant for a replaced callback or a destroyed screen
     * reach nothing because its delegate is nulled.
     */
    ForwardingCallback sendCallback;
    
    /**
     * Holds the publish button; onCreateOptionsMenu installs it as the menu item's action view.
     */
    private View actionBarView;

    /**
     * Hosts the remind type selector, which is inserted at index 0.
     */
    private LinearLayout sendTypeLayout;
	  
    /**
     * Watches status changes of every conversation but reacts only to the one matching
     * conversationId. When that conversation is disbanded or the user is kicked out, a
     * non-cancelable dialog appears whose single button removes the local conversation and opens
     * the main page. The method returns after showing the first such dialog, so one batch gives at
     * most one dialog.
     */
    private ConversationChangeListener conversationChangeListener = new ConversationChangeListener() {
        @Override
        public final void onStatusChanged(List<Conversation> list) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (list != null) {
                for (Conversation c : list) {
                    if (c != null && c.conversationId() != null && c.conversationId().equals(conversationId)) {
                        if (c.status() == Conversation.ConversationStatus.DISBAND) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AnnounceEditActivity.this);
                            builder.setTitle(R.string.tip).setMessage(R.string.conversation_disband_warning).setCancelable(false)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            if (c != null) {
                                                c.remove();
                                            }
                                            MainModuleInterface.getInstance().openMainPage((Activity) AnnounceEditActivity.this, (Bundle) null);
                                        }
                                    });
                            builder.show().setCanceledOnTouchOutside(false);
                            return;
                        }
                        if (c.status() == Conversation.ConversationStatus.KICKOUT) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AnnounceEditActivity.this);
                            builder.setTitle(R.string.tip).setMessage(R.string.conversation_kickoff).setCancelable(false)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            if (c != null) {
                                                c.remove();
                                            }
                                            MainModuleInterface.getInstance().openMainPage((Activity) AnnounceEditActivity.this, (Bundle) null);
                                        }
                                    });
                            builder.show().setCanceledOnTouchOutside(false);
                            return;
                        }
                    }
                }
            }
        }

        // Other conversation events need no handling on this screen.
        @Override
        public void onClearMessage(List<Conversation> conversations) {
        }

        @Override
        public void onTagChanged(List<Conversation> conversations) {
        }

        @Override
        public void onTitleChanged(List<Conversation> conversations) {
        }

        @Override
        public void onTypingEvent(Conversation conversation, Conversation.TypingCommand command,
                Conversation.TypingType type) {
        }
    };
    
    private TextView publishButton;
    
    /**
     * Root layout that reports touch downs, used to show or hide the keyboard.
     */
    private TouchDetectionLinearLayout touchLayout;
    
    /**
     * Builds the screen in order: read extras, create the publish action view, find views, insert
     * the remind type selector, fill the initial text and only then attach the watcher, so
     * prefilled text does not mark the content as changed. It also registers the conversation
     * listener and sets up the ding controls only when the config is enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_edit);
        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversation_id");
        // Optional starting text; null, zero-length or whitespace-only text leaves the field empty
        // and the publish button disabled.
        final String text = intent.getStringExtra("send_text");
        
        // Inflated with a null parent because it is later attached as the action view of the menu
        // item.
        View view = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        this.publishButton = (TextView) view.findViewById(R.id.tv_ok);
        this.publishButton.setText(R.string.dt_im_group_announce_publish);
        // Publish flow: reject text over the length limit; otherwise capture the ding choice from
        // this click, send the announcement, show the loading dialog and track which option was
        // clicked.
        this.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final String content = AnnounceEditActivity.this.announceEditText.getText().toString();
                // The limit uses String.length(), so 5000 chars pass and 5001 show the too-long
                // dialog.
                if (content.length() > 5000) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(AnnounceEditActivity.this);
                    builder.setMessage(R.string.announce_group_content_too_long)
                            .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                                // Confirming the too-long message closes the whole screen, not
                                // just the dialog.
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    AnnounceEditActivity.this.finish();
                                }
                            });
                    builder.show();
                } else {
                    // Captured as finals so the result handling uses the choice made at click
                    // time, even if the toggle or selector changes while the send is running.
                    final boolean checked = AnnounceEditActivity.this.dingToggle.isChecked();
                    final DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindType = AnnounceEditActivity.this.remindTypeSelector.getRemindType();
                    // A new callback is built on every send, so it uses this click's values; the
                    // previous one is cut off. onDestroy clears its delegate, so a result arriving
                    // after destroy reaches nothing.
                    if (AnnounceEditActivity.this.sendCallback != null) {
                        AnnounceEditActivity.this.sendCallback.delegate = null;
                        AnnounceEditActivity.this.sendCallback = null;
                    }
                    if (AnnounceEditActivity.this.sendCallback == null) {
                        // Handles a successful send in three ways: without ding it deletes the
                        // draft and closes; with ding but no usable result it logs a failure,
                        // deletes the draft and closes; otherwise it goes on to send the ding.
                        AnnounceEditActivity.this.sendCallback = new ForwardingCallback(new AsyncCallback() {
                            @Override
                            public final void onDataReceived(Object data) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                AnnounceSendResult sendResult = (AnnounceSendResult) data;
                                // RESULT_OK is set on every successful send before the ding step,
                                // so the caller sees success even when the ding later fails.
                                AnnounceEditActivity.this.setResult(-1);
                                if (!checked) {
                                    AnnounceEditActivity.this.dismissLoadingDialog();
                                    TrackUtil.track("chat_setting_announce_success_withoutding");
                                    if (ChatFeatureSwitches.isAnnounceDraftEnabled()) {
                                        if (AnnounceEditActivity.this.draftManager == null) {
                                            AnnounceEditActivity.this.draftManager = Draft.create(AnnounceEditActivity.this.conversationId);
                                        }
                                        AnnounceEditActivity.this.draftManager.deleteDraft();
                                    }
                                    AnnounceEditActivity.this.finish();
                                } else if (sendResult == null || sendResult.messageId == null) {
                                    // A ding needs the announcement's message id, so a missing
                                    // result or id ends the flow as a failure even though the
                                    // announcement was sent.
                                    Logger4.error("im", "[sendAnnounce] invalid sendResult");
                                    AnnounceEditActivity.this.dismissLoadingDialog();
                                    TrackUtil.track("chat_setting_announce_fail");
                                    if (ChatFeatureSwitches.isAnnounceDraftEnabled()) {
                                        if (AnnounceEditActivity.this.draftManager == null) {
                                            AnnounceEditActivity.this.draftManager = Draft.create(AnnounceEditActivity.this.conversationId);
                                        }
                                        AnnounceEditActivity.this.draftManager.deleteDraft();
                                    }
                                    AnnounceEditActivity.this.finish();
                                } else {
                                    // The message id arrives as a string, for example "12345"
                                    // becomes 12345; 0L is the fallback passed to parseLong.
                                    final long messageId = NumberUtils.parseLong(sendResult.messageId, 0L);
                                    final String dingConversationId = AnnounceEditActivity.this.conversationId;
                                    // Each missing ding input ends the flow as a failure with its
                                    // own log text, and on these paths the draft is left in place.
                                    if (content == null) {
                                        Logger4.error("im", "[sendDing] invalid content");
                                        AnnounceEditActivity.this.dismissLoadingDialog();
                                        TrackUtil.track("chat_setting_announce_fail");
                                        AnnounceEditActivity.this.finish();
                                    } else if (dingConversationId == null) {
                                        Logger4.error("im", "[sendDing] invalid conversationId");
                                        AnnounceEditActivity.this.dismissLoadingDialog();
                                        TrackUtil.track("chat_setting_announce_fail");
                                        AnnounceEditActivity.this.finish();
                                    } else if (remindType == null) {
                                        Logger4.error("im", "[sendDing] invalid typeNotification");
                                        AnnounceEditActivity.this.dismissLoadingDialog();
                                        TrackUtil.track("chat_setting_announce_fail");
                                        AnnounceEditActivity.this.finish();
                                    } else {
                                        // Requests members of the conversation from offset 0 with
                                        // a count of 2147483646, one below Integer.MAX_VALUE.
                                        IMEngine.getIMService(ConversationService.class).listMembers(CallbackProxyFactory.create(new Callback<List<Member>>() {
                                            @Override
                                            public final void onSuccess(List<Member> list) {
                                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                // Receivers are all members except the current user,
                                                // compared by openId. For example, members 7, 8 and
                                                // 9 with current user 7 give [8, 9]. A null or empty
                                                // list, or one holding only the current user, falls
                                                // back to [current user], so the ding always has a
                                                // receiver.
                                                List<Long> targetIds = new ArrayList<>();
                                                if (list == null || list.isEmpty()) {
                                                    Logger4.error("im", "[sendDing] members is empty");
                                                } else {
                                                    for (Member m : list) {
                                                        if (m != null && m.user() != null && m.user().openId() != UserAccountManager.getInstance().getCurrentUid()) {
                                                            targetIds.add(Long.valueOf(m.user().openId()));
                                                        }
                                                    }
                                                }
                                                if (targetIds.isEmpty()) {
                                                    targetIds.add(Long.valueOf(UserAccountManager.getInstance().getCurrentUid()));
                                                }
                                                // The ding text is the localized prefix followed by
                                                // the announcement content, and it is tied to the
                                                // announcement through the conversation id and
                                                // message id.
                                                DingCreateInfo.Builder builder = new DingCreateInfo.Builder();

                                                builder.setContent(AppStringUtils.concat(getString(R.string.dt_im_group_announce_ding_prefix), content));
                                                builder.setConversationId(dingConversationId);
                                                builder.setMessageId(messageId);
                                                builder.setRemindType(remindType.getValue());
                                                builder.setReceiverIds(targetIds);

                                                DingInterface.getInstance().sendDing(AnnounceEditActivity.this, builder.info, CallbackProxyFactory.create(new AsyncCallback() {
                                                    @Override
                                                    public final void onProgress(Object id, int progress) {
                                                    }

                                                    @Override
                                                    public final void onException(String code, String reason) {
                                                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                        Logger4.error("im",
                                                                AppStringUtils.concat("[sendDing] sendDing failed, code:",
                                                                        code, ", reason:", reason));

                                                        dismissLoadingDialog();
                                                        // These three codes show the server's reason through
                                                        // showErrorToast; any other code gets the generic
                                                        // ding failure text.
                                                        if (TextUtils.equals(code, "431018") || TextUtils.equals(code, "431033") ||
                                                                TextUtils.equals(code, "431036")) {
                                                            AppUtils.showErrorToast(code, reason);
                                                        } else {
                                                            AppUtils.showToast(R.string.dt_im_announce_ding_fail_tip);
                                                        }
                                                        TrackUtil.track("chat_setting_announce_fail");
                                                        finish();
                                                    }

                                                    // Success is tracked per remind type; a type other
                                                    // than APP, SMS or CALL is not tracked but still
                                                    // closes the screen.
                                                    @Override
                                                    public final void onDataReceived(Object data) {
                                                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                        if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP) {
                                                            TrackUtil.track("chat_setting_announce_success_app");
                                                        } else if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.SMS) {
                                                            TrackUtil.track("chat_setting_announce_success_sms");
                                                        } else if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.CALL) {
                                                            TrackUtil.track("chat_setting_announce_success_call");
                                                        }
                                                        finish();
                                                    }
                                                }, AsyncCallback.class, AnnounceEditActivity.this));
                                            }

                                            // The member list could not be fetched, so no ding is
                                            // sent; the announcement stays published and the
                                            // screen closes.
                                            public final void onException(String code, String reason) {
                                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                                Logger4.error("im", AppStringUtils.concat("[sendDing] listMembers failed, code:", code, ",reason:", reason));
                                                AppUtils.showToast(R.string.dt_im_announce_ding_fail_tip);
                                                dismissLoadingDialog();
                                                TrackUtil.track("chat_setting_announce_fail");
                                                finish();
                                            }

                                            public final void onProgress(List<Member> list, int forward) {
                                            }
                                        }, Callback.class, AnnounceEditActivity.this), dingConversationId, 0, 2147483646);
                                    }
                                }
                            }

                            // A failed announcement send keeps the screen open with the text and
                            // draft intact, so the user can publish again, and each retry builds a
                            // fresh sendCallback.
                            @Override
                            public final void onException(String code, String reason) {
                                AppUtils.showErrorToast(code, reason);
                                dismissLoadingDialog();
                            }

                            @Override
                            public final void onProgress(Object data, int progress) {
                            }
                        });
                    }
                    // Every click sends with its own sendCallback; the loading dialog stays up
                    // until one of its branches dismisses it.
                    ConversationHub.getInstance().getAnnounceManager().sendAnnounce(AnnounceEditActivity.this.conversationId,
                            content, AnnounceEditActivity.this.sendCallback);
                    AnnounceEditActivity.this.showLoadingDialog(R.string.dt_im_group_announce_publishing);
                    
                    // Click tracking separates publishing without ding from each remind type
                    // chosen with ding.
                    if (!checked) {
                        TrackUtil.track("chat_setting_announce_click_withoutding");
                    } else if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP) {
                        TrackUtil.track("chat_setting_announc_click_app");
                    } else if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.SMS) {
                        TrackUtil.track("chat_setting_announce_click_sms");
                    } else if (remindType == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.CALL) {
                        TrackUtil.track("chat_setting_announce_click_call");
                    }
                }
            }
        });
        // Kept so that onCreateOptionsMenu, which runs again after every menu invalidation, reuses
        // the same publish view and its listener.
        this.actionBarView = view;
        
        this.touchLayout = (TouchDetectionLinearLayout) findViewById(R.id.ll_touch);
        this.announceEditText = (EditText) findViewById(R.id.announce_edit_text);
        this.dingLayout = (LinearLayout) findViewById(R.id.ll_ding);
        this.dingToggle = (ToggleButton) findViewById(R.id.toggle_announce_ding);
        this.sendTypeLayout = (LinearLayout) findViewById(R.id.ll_send_type);
        this.lineAboveRemindTypeSelector = findViewById(R.id.line_above_remind_type_selector);
        // Full width and wrap-content height, with a small left margin for the inserted selector.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.leftMargin = DimenValues.dp4;
        // The selector is created by the ding module and placed first in sendTypeLayout.
        this.remindTypeSelector = DingInterface.getInstance().createRemindTypeSelector(this);
        this.sendTypeLayout.addView(this.remindTypeSelector, 0, params);
        // Both checks are needed: isEmpty catches null or zero length, and the trimmed check
        // catches text made only of spaces.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            this.contentEmpty = true;
        } else {
            this.announceEditText.setText(text);
            // Puts the cursor after the prefilled text.
            this.announceEditText.setSelection(text.length());
            this.contentEmpty = false;
        }
        // Keeps contentEmpty and the publish button in step with the text, and while drafts are
        // enabled, schedules a draft save on each edit that leaves visible text.
        this.announceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(s.toString().trim())) {
                    if (!AnnounceEditActivity.this.contentEmpty) {
                        AnnounceEditActivity.this.contentEmpty = true;
                        // Invalidation makes onCreateOptionsMenu run again, which reads
                        // contentEmpty for the button.
                        supportInvalidateOptionsMenu();
                    }
                } else {
                    if (AnnounceEditActivity.this.contentEmpty) {
                        AnnounceEditActivity.this.contentEmpty = false;
                        supportInvalidateOptionsMenu();
                    }
                    // Empty or whitespace-only edits never schedule a save, so clearing the field
                    // does not overwrite the saved draft.
                    if (ChatFeatureSwitches.isAnnounceDraftEnabled()) {
                        if (AnnounceEditActivity.this.draftTask == null) {
                            // Built once and reused, so every edit goes through the same instance
                            // whose pendingTask onDestroy can cancel.
                            AnnounceEditActivity.this.draftTask = new Debouncer(2000, false);
                        }
                        Debouncer p = AnnounceEditActivity.this.draftTask;
                        Runnable saveDraft = new Runnable() {
                            @Override
                            public final void run() {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                // Checked when the task runs, and the text is read then, so the
                                // latest text is saved rather than the text of the edit that
                                // scheduled it.
                                if (AnnounceEditActivity.this.contentChanged) {
                                    if (AnnounceEditActivity.this.draftManager == null) {
                                        AnnounceEditActivity.this.draftManager = Draft.create(AnnounceEditActivity.this.conversationId);
                                    }
                                    String announceContent = AnnounceEditActivity.this.announceEditText.getText().toString();
                                    if (!TextUtils.isEmpty(announceContent)) {
                                        Draft draft = AnnounceEditActivity.this.draftManager;
                                        // Saves the draft on a background worker
                                        if (!TextUtils.isEmpty(draft.bizType) && !TextUtils.isEmpty(draft.bizId)
                                                && !TextUtils.isEmpty(announceContent)) {
                                            // The save needs a non-empty draft type, conversation id
                                            // and content. Otherwise it is silently skipped.
                                            AppUtils.createTaskExecutor("DraftManager", 1).start(new DraftSaveRunnable(draft, announceContent));
                                        }
                                    }
                                }
                            }
                        };
                        // Wraps saveDraft with the shared Debouncer; the wrapper, not saveDraft
                        // itself, is what gets posted or run.
                        Runnable runnable = new Debouncer$1(p, saveDraft);
                        // Scheduling has to happen on the main thread
                        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                            MainHandler.getInstance().post(runnable);
                        } else {
                            runnable.run();
                        }
                    }
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Any change, deletions included, marks the content as changed.
                AnnounceEditActivity.this.contentChanged = true;
            }
        });
        // Paired with removeConversationChangeListener in onDestroy.
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(this.conversationChangeListener);
        
        // A touch down inside the edit text shows the keyboard and anywhere else hides it, so
        // tapping outside the field dismisses it.
        this.touchLayout.setTouchCallBack(new TouchDetectionLinearLayout.TouchCallBack() {

            @Override
            public final void onTouchDown(float x, float y) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (ViewHitUtils.isPointInView(announceEditText, (int) x, (int) y, 0)) {
                    AppUtils.showSoftInput(AnnounceEditActivity.this, announceEditText);
                } else {
                    AppUtils.hideSoftInput(AnnounceEditActivity.this,
                            announceEditText);
                }
            }

            @Override
            public final void onTouchUp() {

            }

        });

        this.dingToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The remind type selector is only shown while ding is on
                if (dingToggle.isChecked()) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the divider and selector take no
                    // space while ding is off.
                    AnnounceEditActivity.this.lineAboveRemindTypeSelector.setVisibility(0);
                    AnnounceEditActivity.this.remindTypeSelector.setVisibility(0);
                } else {
                    AnnounceEditActivity.this.lineAboveRemindTypeSelector.setVisibility(8);
                    AnnounceEditActivity.this.remindTypeSelector.setVisibility(8);
                }
            }

        });
        
        // When the config is off, only the ding layout is hidden and the ding setup below is
        // skipped.
        boolean fGroupAnnounceDing = SwitchConfigManager.getInstance().isEnabled("f_group_announce_ding");
        Logger4.info("im", AnnounceEditActivity.TAG, AppStringUtils.concat("fGroupAnnounceDing:", String.valueOf(fGroupAnnounceDing)));
        if (fGroupAnnounceDing) {
            // Ding starts unchecked with the selector hidden and APP as the remind type.
            this.dingLayout.setVisibility(0);
            this.dingToggle.setChecked(false);
            this.lineAboveRemindTypeSelector.setVisibility(8);
            this.remindTypeSelector.setVisibility(8);
            this.remindTypeSelector.setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP);
            // Loads the conversation to count its members for the selector; a load failure or a
            // null conversation closes the screen.
            IMEngine.getIMService(ConversationService.class).getConversation(
                    CallbackProxyFactory.create(new Callback<Conversation>() {
                        public final void onException(String code, String reason) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            Logger4.info("im", null, AppStringUtils.concat("get conversation failed, code:", code,
                                    ", reason:", reason, ", conversationId:", conversationId));
                            AppUtils.showErrorToast(code, reason);
                            AnnounceEditActivity.this.finish();
                        }

                        public final void onProgress(Conversation conversation, int forward) {
                        }

                        public final void onSuccess(Conversation conversation) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (conversation == null) {
                                Logger4.info("im", null,
                                        AppStringUtils.concat("conversation is null, conversationId:", conversationId));
                                AnnounceEditActivity.this.finish();
                            } else {
                                if (conversation != null)
                                    conversation.getMembers(CallbackProxyFactory.create(new Callback<List<Member>>() {
                                        public final void onException(String code, String reason) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            // A member fetch failure is only logged, and the
                                            // selector keeps its current state.
                                            Logger4.info("im", null, AppStringUtils.concat(new String[]{"get conversation members failed, code:", code, ", reason:", reason, ", conversationId:", conversationId}));
                                        }

                                        public final void onProgress(List<Member> list, int forward) {
                                        }

                                        public final void onSuccess(List<Member> list) {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            // The selector is enabled and given the member count,
                                            // 0 for a null list, before it redraws.
                                            remindTypeSelector.setIsDisable(false);
                                            remindTypeSelector.setSelectedNum(list != null ? list.size() : 0);
                                            remindTypeSelector.refresh();
                                        }
                                    }, Callback.class, AnnounceEditActivity.this));
                            }
                        }
                    }, Callback.class, this), this.conversationId);
        } else {
            this.dingLayout.setVisibility(8);
        }
    }  

    /**
     * Asks for confirmation only after an edit; confirming then runs the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (this.contentChanged) {
            showExitConfirmDialog(new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AnnounceEditActivity.super.onBackPressed();
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        super.onPause();
        if (this.announceEditText != null) {
            AppUtils.hideSoftInput(this, this.announceEditText);
        }
    }

    /**
     * Cuts off the publish callback, unregisters the conversation listener and cancels any pending
     * draft save before the base cleanup.
     */
    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.sendCallback != null) {
            this.sendCallback.delegate = null;
            this.sendCallback = null;
        }
        IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(this.conversationChangeListener);
        if (this.draftTask != null) {
            Debouncer p = this.draftTask;
            // A task that is pending and not done is removed from the main handler, run once if
            // flushOnCancel is set, and then dropped.
            if (!(p.pendingTask == null || p.pendingTask.done)) {
                MainHandler.getInstance().removeCallbacks(p.pendingTask);
                if (p.flushOnCancel) {
                    p.pendingTask.run();
                }
                p.pendingTask = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Adds one item, always shown as an action, whose action view is the publish button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MenuItem item = menu.add(0, 0, 0, getString(R.string.sure));
        item.setActionView(this.actionBarView);
        item.setShowAsAction(2);
        // Runs again after each supportInvalidateOptionsMenu, so the button follows contentEmpty.
        this.publishButton.setClickable(!this.contentEmpty);
        this.publishButton.setEnabled(!this.contentEmpty);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this case is intercepted, and only when the text changed; the confirmation dialog
        // then decides whether to finish.
        switch (item.getItemId()) {
            case 16908332:
                if (this.contentChanged) {
                    showExitConfirmDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            AnnounceEditActivity.this.finish();
                        }
                    });
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancel does nothing; confirm deletes the draft while drafts are enabled and then calls the
     * given listener, which finishes the screen or goes back.
     */
    private void showExitConfirmDialog(DialogInterface.OnClickListener listener) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        final DialogInterface.OnClickListener onClickListener = listener;
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(R.string.announce_group_content_edit_exit_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The draft is deleted before the listener runs, while the activity is
                        // still alive.
                        if (ChatFeatureSwitches.isAnnounceDraftEnabled()) {
                            if (AnnounceEditActivity.this.draftManager == null) {
                                AnnounceEditActivity.this.draftManager = Draft.create(AnnounceEditActivity.this.conversationId);
                            }
                            AnnounceEditActivity.this.draftManager.deleteDraft();
                        }
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                });
        builder.show();
    }
    
    /**
     * Sits between the send call and the activity's handler; each method forwards only while
     * delegate is non-null, so nulling delegate silences all later results without cancelling the
     * send.
     */
    static final class ForwardingCallback implements AsyncCallback {
        AsyncCallback<AnnounceSendResult> delegate;

        public ForwardingCallback(AsyncCallback<AnnounceSendResult> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onDataReceived(Object data) {
            AnnounceSendResult result = (AnnounceSendResult) data;
            if (this.delegate != null) {
                this.delegate.onDataReceived(result);
            }
        }

        @Override
        public final void onProgress(Object id, int progress) {
            if (this.delegate != null) {
                // Progress payloads are cast to AnnounceSendResult before forwarding.
                this.delegate.onProgress((AnnounceSendResult) id, progress);
            }
        }

        @Override
        public final void onException(String code, String reason) {
            if (this.delegate != null) {
                this.delegate.onException(code, reason);
            }
        }
    }
}
