/*
 * Runs the screen that creates a new ding or edits an existing one. Content can be text or a
 * recorded voice clip with attachments, and the screen also sets receivers, task participants,
 * send timing, deadline and whisper mode. onCreate binds the widgets and wires the touch and click
 * handlers. It then builds the viewCallback object and picks EditDingPresenter or
 * CreateDingPresenter from the intent. The presenter holds the ding's state and pushes it to the
 * widgets through viewCallback's update methods. The click handlers here write user choices back
 * into the presenter and then call those same update methods to redraw. Sending starts at the
 * action-bar text, and the presenter pulls the content back through collectSendContent.
 */
package com.alibaba.android.ding.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.ding.base.interfaces.DingConstants;
import com.alibaba.android.ding.base.objects.DingAttachmentModule;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.base.objects.draft.DingContentAudio;
import com.alibaba.android.ding.base.objects.idl.AudioContentModel;
import com.alibaba.android.ding.widget.DingAttachmentView;
import com.alibaba.android.ding.widget.DingTabLayoutView;
import com.alibaba.android.ding.widget.DingVoiceRecordView;
import com.alibaba.android.ding.widget.ReceiverSelector;
import com.alibaba.android.ding.widget.RemindTypeSelector;
import com.alibaba.android.ding.widget.VoicePlayView;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.dialog.SelectDateDialog;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.views.TouchDetectionLinearLayout;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.WaveformView;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.upload.UploadParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AudioPlayerManager;
import unnamed.CallbackProxyFactory;
import unnamed.ColorUtils;
import unnamed.ColoredClickableSpan;
import unnamed.ContextHelper;
import unnamed.CreateDingPresenter;
import unnamed.AsyncCallback;
import unnamed.DateFormatter;
import unnamed.DeadlineRemindTypeParams;
import unnamed.DingChecks;
import unnamed.DingCreateContract;
import unnamed.DingDateUtil;
import unnamed.DingErrorLogger;
import unnamed.DingExitHelper;
import unnamed.DingLogger;
import unnamed.DingTracker;
import unnamed.DraftManager;
import unnamed.EditDingPresenter;
import unnamed.IntentUtils;
import unnamed.MainHandler;
import unnamed.MediaUploader;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.TimeUtils;
import unnamed.TouchUtils;

/**
 * Implements View.OnClickListener so that a single onClick, keyed on view id, serves every
 * settings row and toggle registered in onCreate.
 */
public class DingCreateActivityV2 extends DingtalkBaseActivity implements View.OnClickListener{

    /**
     * Page opened in the web view when the tutorial span appended to the repeat-frequency tip is
     * tapped.
     */
    private static final String TUTORIAL = "https://tms.dingtalk.com/markets/dingtalk/Repeat?wh_ttid=phone";
    /**
     * Page opened in the web view when the learn-more span in the whisper-mode tip is tapped.
     */
    private static final String MODIFY_VISIBILITY = "https://tms.dingtalk.com/markets/dingtalk/huifujinfasongzhekejian";

    /**
     * Bar width and spacing in pixels, converted once at class load with a null context and passed
     * to waveformView.setBarStyle.
     */
    private static final int waveformBarWidth = AppUtils.dpToPx(null, 3);
    private static final int waveformBarSpacing = AppUtils.dpToPx(null, 2);
    /**
     * Side padding and side margin are each subtracted twice from the screen width when sizing the
     * waveform. For example, if 12dp converts to 36px, the total taken off is 144px plus the
     * waveform's left offset.
     */
    static final int sidePadding = AppUtils.dpToPx(null, 12f);
    static final int sideMargin = AppUtils.dpToPx(null, 12f);

    /**
     * Checked means the ding is sent later. updateSendTime sets it from presenter.getSendType(),
     * and onClick reads it back when the user taps it.
     */
    ToggleButton timingToggle;
    TextView timingToggleTips;
    View sendTimeLayout;
    TextView sendTimeTitle;
    TextView sendDateText;
    /**
     * Mirrors presenter.isWhisperMode(): updateWhisperMode writes it and onClick copies it back
     * into the presenter.
     */
    ToggleButton whisperModeToggle;
    TextView whisperModeTip;
    TextView visibleToSenderTip;
    View repeatFrequencyLayout;
    TextView repeatFrequencyText;
    TextView repeatFrequencyTips;
    View groupTaskLayout;
    ToggleButton groupTaskToggle;
    View conversationBoardLayout;
    TextView conversationBoardText;
    IconFontTextView conversationBoardArrow;

    /**
     * Only one of normalMoreContent and taskMoreContent is visible at a time, chosen by
     * updateTaskLayout from presenter.isTaskMode().
     */
    LinearLayout normalMoreContent;

    LinearLayout taskMoreContent;
    LinearLayout contentLayout;
    /**
     * Overlay behind the content that is visible only in whisper mode; updateContentBackground
     * shows it, hides it or fades it.
     */
    View contentBackground;
    EmojiconEditText contentEdit;
    private LinearLayout audioWaveLayout;
    WaveformView waveformView;
    private TextView voiceTimeText;
    VoicePlayView voicePlayView;
    /**
     * Owns the text, voice and attachment tabs. currentTab 0 is the text tab and 1 is the voice
     * tab, as read by isAudioMode and collectSendContent. onDestroy sets it to null, which is why
     * callers check it first.
     */
    DingTabLayoutView tabLayout;
    private TouchDetectionLinearLayout touchLayout;
    ScrollView scrollView;
    private View actionBarView;
    /**
     * Send or modify label shown as the action view of the single menu item. Both
     * onCreateOptionsMenu and setOkEnabled set its clickable and enabled state.
     */
    TextView okText;

    /**
     * At most one progress dialog is referenced here, because showProgress dismisses the current
     * one before making a new one.
     */
    DDProgressDialog progressDialog;

    View deadlineLayout;
    TextView deadlineText;
    /**
     * Both date dialogs are created on the first tap of their row and then reused, so each
     * listener is attached only once.
     */
    private SelectDateDialog deadlineDateDialog;
    private SelectDateDialog sendDateDialog;

    View deadlineRemindTypeLayout;
    TextView deadlineRemindTypeText;
    LinearLayout participantLayout;

    DingAttachmentView attachmentView;
    RemindTypeSelector remindTypeSelector;
    ReceiverSelector ownerReceiverSelector;
    ReceiverSelector participantReceiverSelector;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Either an EditDingPresenter or a CreateDingPresenter. It stays null when the intent carries
     * no DingCreateInfo, in which case onCreate finishes the activity.
     */
    DingCreateContract.Presenter presenter;
    /**
     * View half of the contract, passed to the presenter's constructor and also called directly by
     * the click handlers in this activity.
     */
    DingCreateContract.View viewCallback;

    /**
     * Both fades are built the first time they are needed and reused afterwards. onDestroy cancels
     * them and sets them to null.
     */
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    /**
     * Recomputes whether OK is enabled each time the tab layout reports a content change.
     */
    private DingTabLayoutView.OnContentChangedListener contentChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.ding_activity_create_ding_v2);

        // Inflated without a parent and held in actionBarView until onCreateOptionsMenu attaches
        // it to the menu item as its action view.
        View view = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        okText = (TextView) view.findViewById(R.id.tv_ok);

        okText.setTextColor(ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_v2));
        // The action view has its own click listener, so a tap sends through presenter.onSend
        // without going through onOptionsItemSelected.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSend();
            }
        });
        actionBarView = view;
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        touchLayout = (TouchDetectionLinearLayout) findViewById(R.id.ll_touch);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        contentBackground = findViewById(R.id.view_content_bg);
        contentEdit = (EmojiconEditText) findViewById(R.id.edit_ding_content);
        audioWaveLayout = (LinearLayout) findViewById(R.id.layout_ding_audio_wave);
        waveformView = (WaveformView) findViewById(R.id.v_waveform);
        // Applies the class-level bar width and spacing to the waveform before any samples are
        // drawn.
        waveformView.setBarStyle(waveformBarWidth, waveformBarSpacing, 1);

        // Posted so that it runs after layout, when waveformView.getLeft() holds the real offset;
        // before layout it would read 0.
        waveformView.post(new Runnable() {
            @Override
            public void run() {
            // The expected width is screen width minus left offset minus the two paddings and two
            // margins. For example, 1080 - 60 - 36*2 - 36*2 = 876px when 12dp is 36px.
            waveformView.setExpectedWidth(AppUtils.getScreenWidth(DingCreateActivityV2.this) - waveformView.getLeft()
                - sidePadding * 2 - sideMargin * 2);
            }
        });

        voiceTimeText = (TextView) findViewById(R.id.tv_voice_time);
        voicePlayView = (VoicePlayView) findViewById(R.id.v_voice_play);
        attachmentView = (DingAttachmentView) findViewById(R.id.ding_upload_view);

        ownerReceiverSelector = (ReceiverSelector) findViewById(R.id.view_owner_receiver_selector);
        remindTypeSelector = (RemindTypeSelector) findViewById(R.id.v_remind_type_selector);

        taskMoreContent = (LinearLayout) findViewById(R.id.ll_task_more_content);
        participantLayout = (LinearLayout) findViewById(R.id.ll_participant_receiver);
        participantReceiverSelector = (ReceiverSelector) findViewById(R.id.view_participant_receiver_selector);
        deadlineLayout = findViewById(R.id.layout_deadline_time);
        deadlineText = (TextView) findViewById(R.id.tv_deadline_time);
        deadlineRemindTypeLayout = findViewById(R.id.layout_deadline_remind_type);
        deadlineRemindTypeText = (TextView) findViewById(R.id.tv_deadline_remind_type);

        normalMoreContent = (LinearLayout) findViewById(R.id.ll_normal_more_content);
        timingToggle = (ToggleButton) findViewById(R.id.toggle_timing);
        timingToggleTips = (TextView) findViewById(R.id.tv_toggle_time_tips);
        sendTimeLayout = findViewById(R.id.layout_send_time);
        sendTimeTitle = (TextView) findViewById(R.id.tv_send_time_title);
        sendDateText = (TextView) findViewById(R.id.tv_send_date);
        repeatFrequencyLayout = findViewById(R.id.layout_send_repeat_frequency);
        repeatFrequencyText = (TextView) findViewById(R.id.tv_send_repeat_frequency);
        repeatFrequencyTips = (TextView) findViewById(R.id.tv_repeat_frequency_tips);
        whisperModeToggle = (ToggleButton) findViewById(R.id.toggle_whisper_mode);
        whisperModeTip = (TextView) findViewById(R.id.tv_toggle_whisper_mode_tip);
        visibleToSenderTip = (TextView) findViewById(R.id.tv_comment_only_visible_to_sender_tip);
        tabLayout = (DingTabLayoutView) findViewById(R.id.layout_ding_tab);

        // The tab layout receives the edit field, wave row, waveform, voice timer and attachment
        // view so it can switch between them when tabs change.
        tabLayout.setEditContent(contentEdit);
        tabLayout.setLayoutAudioWave(audioWaveLayout);
        tabLayout.setWaveformView(waveformView);
        tabLayout.setTvVoiceTime(voiceTimeText);
        tabLayout.setDingAttachmentView(attachmentView);
        groupTaskLayout = findViewById(R.id.ll_group_task);
        groupTaskToggle = (ToggleButton) findViewById(R.id.toggle_msg_to_group_task);
        conversationBoardLayout = findViewById(R.id.layout_conversation_board);
        conversationBoardText = (TextView) findViewById(R.id.tv_conversation_board);
        conversationBoardArrow = (IconFontTextView) findViewById(R.id.iv_conversation_board_arrow);

        touchLayout.setOnClickListener(this);
        // Runs on each touch-down over the page, before the ScrollView handles the gesture, and
        // decides both nested scrolling and whether the keyboard is shown.
        touchLayout.setTouchCallBack(new TouchDetectionLinearLayout.TouchCallBack() {
            @Override
            public void onTouchDown(float downX, float downY) {
                // When the press lands on a visible edit field whose text can scroll, the
                // ScrollView is told not to intercept the gesture, so the drag scrolls the text
                // instead of the page. onTouchUp undoes this.
                if (contentEdit.getVisibility() == View.VISIBLE && TouchUtils.isTouchInside(contentEdit, (int) downX, (int) downY, 0)) {
                    if (TouchUtils.isScrollable(contentEdit)) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // A press in the content area shows the tabs and keyboard, except over the
                // attachment view. Any other press, including one on the attachments, sets the
                // tabs to GONE and hides the keyboard.
                if (TouchUtils.isTouchInside(contentLayout, (int) downX, (int) downY, 0) && !TouchUtils.isTouchInside
                    (attachmentView, (int)downX, (int)downY, 0)) {
                    if (tabLayout != null) {
                        tabLayout.showTabs();
                        tabLayout.showKeyboard();
                    }
                } else {
                    if (tabLayout != null) {
                        tabLayout.setVisibility(View.GONE);
                        tabLayout.hideKeyboard();
                    }
                }
            }

            @Override
            public void onTouchUp() {
                // Hands interception back to the ScrollView at the end of each gesture so that
                // page scrolling works again.
                scrollView.requestDisallowInterceptTouchEvent(false);

            }
        });

        sendTimeLayout.setOnClickListener(this);
        deadlineLayout.setOnClickListener(this);
        repeatFrequencyLayout.setOnClickListener(this);
        deadlineRemindTypeLayout.setOnClickListener(this);
        timingToggle.setOnClickListener(this);
        whisperModeToggle.setOnClickListener(this);
        groupTaskToggle.setOnClickListener(this);
        conversationBoardLayout.setOnClickListener(this);

        tabLayout.setOnGlobalLayoutChangeListener(new DingTabLayoutView.OnGlobalLayoutChangeListener() {
            @Override
            public void onGlobalLayoutChanged(int visibility, int keyboardHeight, Rect visibleRect) {

                // Whenever the keyboard is open (height above 0), the page scrolls back to the
                // top. The scroll is posted so it runs after the new layout pass.
                if (keyboardHeight > 0) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                }
            }
        });

        contentChangeListener = new DingTabLayoutView.OnContentChangedListener() {
            @Override
            public void onContentChange(String content) {
                // OK is enabled when the trimmed text is non-empty or the tab layout has other
                // content. For example, "   " trims to "" and leaves OK disabled unless a voice
                // clip or attachment exists.
                viewCallback.setOkEnabled(!TextUtils.isEmpty(content.trim()) || (tabLayout != null && tabLayout.hasContent()));
            }
        };

        if (tabLayout != null) {
            tabLayout.setOnContentChangedListener(contentChangeListener);
        }

        // 重复提醒提示处理
        SpannableString tutorialString = new SpannableString(getString(R.string.dt_ding_view_tutorial));
        ColoredClickableSpan clickableSpan = new ColoredClickableSpan(ColorUtils.getColor(this,R.color.ui_common_link_color)) {
            @Override
            public void onClick(View view) {
                // Removes the movement method for 100 ms after opening the page. While it is null
                // the tip ignores link taps, so a quick second tap opens nothing. It is restored
                // only if the activity is still valid.
                WebViewInterface.getInstance().openUrl(DingCreateActivityV2.this, TUTORIAL, null);
                repeatFrequencyTips.setMovementMethod(null);

                repeatFrequencyTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                            repeatFrequencyTips.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }, 100L);
            }
        };
        // The span covers the whole tutorial string, so every character of it is clickable.
        tutorialString.setSpan(clickableSpan, 0, tutorialString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Two spaces separate the tip text from the link. LinkMovementMethod is required for the
        // ClickableSpan to receive taps at all.
        repeatFrequencyTips.append("  ");
        repeatFrequencyTips.append(tutorialString);
        repeatFrequencyTips.setMovementMethod(LinkMovementMethod.getInstance());
        // View half of the create contract. It is built before the presenter, because the
        // presenter's constructor receives it. The presenter can call back after the screen is
        // finishing, so most members first check AppUtils.isActivityValid and that the
        // widget is non-null, and do nothing otherwise.
        viewCallback = new DingCreateContract.View() {
            @Override
            public void setPresenter(BasePresenter presenter) {
                // Nothing to do.
            }

            @Override
            public void showLoading() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    showLoadingDialog();
                }
            }

            @Override
            public void dismissLoading() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    dismissLoadingDialog();
                }
            }

            // Progress Dialog
            @Override
            public void showProgress(int resId) {
                // Dismisses any dialog already showing first, so two progress dialogs are never
                // stacked. The new dialog can't be closed by a touch outside it.
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    dismissProgress();
                    progressDialog = new DDProgressDialog(DingCreateActivityV2.this);
                    progressDialog.setMessage(getStringRes(resId));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            }

            @Override
            public void dismissProgress() {
                // Dismisses only a dialog that exists and is still showing, so repeated calls do
                // nothing.
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)
                    && progressDialog != null && progressDialog.isShowing()
                    ) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void showError(String code, String reason) {
                // Has no activity-validity check, unlike the members that touch widgets, because
                // it changes no view.
                AppUtils.reportError(code, reason);
            }

            @Override
            public boolean isActive() {
                // Same check the other members use, exposed so the presenter can ask before doing
                // UI work.
                return AppUtils.isActivityValid(DingCreateActivityV2.this);
            }

            @Override
            public void finishView() {
                finish();
            }

            @Override
            public Activity getActivity() {
                return DingCreateActivityV2.this;
            }

            @Override
            public String getStringRes(int resId) {
                return getString(resId);
            }

            @Override
            public void updateTitle() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null) {
                    if (presenter.isEditMode()) {
                        if (DingChecks.isTask(presenter.getBizType())) {
                            setTitle(R.string.dt_ding_motify_task);
                        } else {
                            setTitle(R.string.dt_ding_common_modify);
                        }
                    } else {
                        if (presenter.getBizType() == 1) {
                            setTitle(R.string.dt_ding_create_activity_title_task);
                        } else if (presenter.getBizType() == 3) {
                            boolean isFromMobileMinutes = presenter.getMeetingType() == 1;
                            if (isFromMobileMinutes) {
                                setTitle(R.string.dt_ding_create_activity_meeting_minutes_task);
                            } else {
                                setTitle(R.string.dt_task_subtask_title);
                            }
                        } else {
                            setTitle(R.string.dt_ding_create_activity_title_normal);
                        }
                    }
                }
            }

            @Override
            public void updateReceivers() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null) {
                    ownerReceiverSelector.setTitle(presenter.getBizType() == 0
                        ? getStringRes(R.string.dt_ding_create_receivers_title)
                        : getStringRes(R.string.dt_task_owner_title));
                    ownerReceiverSelector.setIdentifier(
                        presenter.isTaskMode()
                            ? "identifier_task_principal_selector"
                            : "identifier_receiver_selector");
                    ownerReceiverSelector.setHasSendToMe(!presenter.isEditMode());
                    ownerReceiverSelector.setCid(presenter.getCid());
                    ownerReceiverSelector.setParentDingId(presenter.getParentDingId());
                    ownerReceiverSelector.setDingFrom(presenter.getDingFrom());
                    ownerReceiverSelector.setMailMessage(presenter.getMailMessage());
                    ownerReceiverSelector.setCanSendToAll(presenter.canSendToAll());
                    ownerReceiverSelector.setBizType(presenter.getBizType());
                    ownerReceiverSelector.setProfileUids(presenter.getReceiverUids());
                    // In edit mode the people already on the ding, both receivers and
                    // participants, are disabled in the owner picker. The list is an ArrayList, so
                    // a uid in both lists appears twice.
                    if (presenter.isEditMode()) {
                        Collection<Long> disableUids = new ArrayList<Long>();
                        if (presenter.getReceiverUids() != null) {
                            disableUids.addAll(presenter.getReceiverUids());
                        }
                        if (presenter.getParticipantUids() != null) {
                            disableUids.addAll(presenter.getParticipantUids());
                        }
                        ownerReceiverSelector.setDisabledUids(disableUids);
                    }
                    ownerReceiverSelector.refresh();
                    // Picked users can be changed except for a task being edited.
                    ownerReceiverSelector.setModifySelectedUser(!presenter.isTaskMode() || !presenter.isEditMode());
                    // Each time Add is pressed in edit mode, the participant selector's disabled
                    // set is rebuilt. It holds the original participants plus the owners selected
                    // right now, so later picks reflect the latest owner choice.
                    ownerReceiverSelector.setReceiverSelectorListener(new ReceiverSelector.ReceiverSelectorListener() {
                        @Override
                        public void onAddClick() {
                            if (presenter.isEditMode() && participantReceiverSelector != null) {
                                Collection<Long> disableUids = new ArrayList<Long>();
                                if (presenter.getParticipantUids() != null) {
                                    disableUids.addAll(presenter.getParticipantUids());
                                }
                                if (ownerReceiverSelector.getProfileUids() != null) {
                                    disableUids.addAll(ownerReceiverSelector.getProfileUids());
                                }
                                participantReceiverSelector.setDisabledUids(disableUids);
                            }
                        }
                    });
                    // Locks the owner selector by reaching into its fields: Add is disabled,
                    // selection is disabled, the arrow is hidden and the content is dimmed to 40%
                    // alpha. Nothing in this activity undoes the lock.
                    if (!presenter.canEditReceivers()) {
                        // Lock the owner selector while receivers can't be edited
                        ReceiverSelector selector = ownerReceiverSelector;
                        selector.addButton.setEnabled(false);
                        selector.addButton.setClickable(false);
                        selector.selectView.setEnabled(false);
                        selector.arrowView.setVisibility(View.INVISIBLE);
                        selector.contentLayout.setAlpha(0.4F);
                    }
                }
            }

            @Override
            public void setRemindTitle(int titleResId) {
                if (remindTypeSelector != null) {
                    remindTypeSelector.setTitle(titleResId);
                }
            }

            @Override
            public void refreshRemind() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null && remindTypeSelector != null) {
                    remindTypeSelector.refresh();
                }
            }

            @Override
            public void refreshRemindSelector() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null && ownerReceiverSelector != null) {
                    int receiverNum = ownerReceiverSelector.getProfileUids() == null ? 0 : ownerReceiverSelector.getProfileUids().size();
                    remindTypeSelector.setIsDisable(false);
                    remindTypeSelector.setSelectedNum(receiverNum);
                    remindTypeSelector.refresh();
                }
            }

            @Override
            public DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindType() {
                return remindTypeSelector == null ? null : remindTypeSelector.getRemindType();
            }

            @Override
            public void setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM alertType) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && remindTypeSelector != null) {
                    remindTypeSelector.setRemindType(alertType);
                }
            }

            @Override
            public void hideRepeatFrequency() {
                if (viewCallback.isActive() && presenter != null) {
                    repeatFrequencyLayout.setVisibility(View.GONE);
                    repeatFrequencyText.setText(null);
                }
            }

            @Override
            public void updateSendTime() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null &&
                    timingToggle != null && sendTimeLayout != null && sendDateText != null) {
                    timingToggleTips.setText(R.string.dt_ding_create_timing_title);
                    sendTimeTitle.setText(R.string.ding_remind_time_tip);
                    timingToggle.setChecked(presenter.getSendType() == DingConstants.DING_SEND_TYPE.SEND_LATER);
                    if (presenter.getSendType() == DingConstants.DING_SEND_TYPE.SEND_NOW) {
                        sendTimeLayout.setVisibility(View.GONE);
                        sendDateText.setText(R.string.ding_text_send_now);
                    } else {
                        sendTimeLayout.setVisibility(View.VISIBLE);
                        sendDateText.setText(DingDateUtil.formatDateTime
                            (presenter.getSendTime()));
                    }
                    timingToggle.setEnabled(presenter.canEditTiming());
                    timingToggle.setClickable(presenter.canEditTiming());
                    if (presenter.canEditTiming()) {
                        timingToggleTips.setTextColor(ColorUtils.getColor(DingCreateActivityV2.this, R.color.ui_common_level1_base_color));
                    } else {
                        timingToggleTips.setTextColor(ColorUtils.getColor(DingCreateActivityV2.this, R.color.ui_common_level2_base_color));
                    }
                }
            }

            @Override
            public void updateTaskLayout() {
                // Shows the task-only block in task mode and the normal block otherwise.
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null && taskMoreContent != null && normalMoreContent != null) {
                    if (presenter.isTaskMode()) {
                        taskMoreContent.setVisibility(View.VISIBLE);
                        normalMoreContent.setVisibility(View.GONE);
                    } else {
                        taskMoreContent.setVisibility(View.GONE);
                        normalMoreContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void updateDeadline() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null) {
                    if (presenter.isTaskMode()) {
                        deadlineLayout.setVisibility(View.VISIBLE);
                        if (presenter.getDeadlineType() == DingConstants.DING_DEADLINE_TYPE.UNSET) {
                            deadlineText.setText(R.string.dt_ding_create_no_deadline_title);
                            deadlineRemindTypeLayout.setVisibility(View.GONE);
                        } else {
                            deadlineText.setText(DateFormatter.format(presenter.getDeadlineTime(), false));
                            deadlineRemindTypeLayout.setVisibility(View.VISIBLE);
                        }
                        // The remind text is filled even while the remind row is hidden.
                        // DO_NOT_REMIND, or any value on a large screen, shows only the
                        // description. Otherwise the description is joined with a channel label
                        // and the pick title.
                        if (presenter.getDeadlineRemindType() == DingConstants.DEADLINE_REMIND_TYPE.DO_NOT_REMIND) {
                            deadlineRemindTypeText.setText(presenter.getDeadlineRemindType().getDesc());
                        } else {
                            if (AppUtils.isLargeScreen()) {
                                deadlineRemindTypeText.setText(presenter.getDeadlineRemindType().getDesc());
                            } else {
                                DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindTypeEnum = presenter.getRemindTypeEnum();
                                // Channel label mapping: CALL gives the phone label, SMS gives the
                                // SMS label, NO_REMIND gives the no-remind label, and any other
                                // value, including null, gives the app label.
                                deadlineRemindTypeText.setText(AppStringUtils
                                    .join(presenter.getDeadlineRemindType().getDesc(),
                                    (remindTypeEnum == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.CALL)
                                        ? AppContextHolder.getInstance().getContext().
                                        getString(R.string.ding_remind_type_phone) :
                                        (remindTypeEnum == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.SMS) ?
                                            AppContextHolder.getInstance().getContext().
                                                getString(R.string.ding_remind_type_sms) :
                                            (remindTypeEnum == DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.NO_REMIND) ?
                                                AppContextHolder.getInstance().getContext()
                                                    .getString(R.string.dt_ding_remind_type_no_remind) :
                                                AppContextHolder.getInstance().getContext().
                                                    getString(R.string.ding_remind_type_app),
                                    AppContextHolder.getInstance().getContext().
                                        getString(R.string.dt_ding_remind_pick_title)
                                    ));
                            }
                        }
                    } else {
                        deadlineLayout.setVisibility(View.GONE);
                        deadlineRemindTypeLayout.setVisibility(View.GONE);
                        deadlineRemindTypeText.setText("");
                    }
                }
            }

            @Override
            public void updateParticipants() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null &&
                    participantLayout != null && participantReceiverSelector != null) {
                    if (presenter.isTaskMode()) {
                        participantLayout.setVisibility(View.VISIBLE);
                        participantReceiverSelector.setTitle(getStringRes(R.string.dt_task_participant_title));
                        participantReceiverSelector.setIdentifier(
                            "identifier_task_cc_selector");
                        participantReceiverSelector.setHasSendToMe(false);
                        participantReceiverSelector.setCid(presenter.getCid());
                        participantReceiverSelector.setParentDingId(presenter.getParentDingId());
                        participantReceiverSelector.setDingFrom(presenter.getDingFrom());
                        participantReceiverSelector.setMailMessage(presenter.getMailMessage());
                        participantReceiverSelector.setCanSendToAll(presenter.canSendToAll());
                        participantReceiverSelector.setBizType(presenter.getBizType());
                        participantReceiverSelector.setProfileUids(presenter.getParticipantUids());
                        if (presenter.isEditMode()) {
                            Collection<Long> disableUids = new ArrayList<Long>();
                            if (presenter.getParticipantUids() != null) {
                                disableUids.addAll(presenter.getParticipantUids());
                            }
                            if (presenter.getReceiverUids() != null) {
                                disableUids.addAll(presenter.getReceiverUids());
                            }
                            participantReceiverSelector.setDisabledUids(disableUids);
                        }
                        participantReceiverSelector.refresh();
                        ReceiverSelector selector = participantReceiverSelector;
                        // The count text comes from presenter.getParticipantCount() rather than
                        // from the size of the selected list, then the count view is updated. This
                        // is skipped when the selector has no countText.
                        int participantCount = presenter.getParticipantCount();
                        if (selector.countText != null) {
                            selector.countText.setText(selector.getContext().getString(R.string.ding_receiver_count,
                                String.valueOf(participantCount)));
                            selector.updateCountView();
                        }
                        participantReceiverSelector.setModifySelectedUser(!presenter.isEditMode());
                    } else {
                        participantLayout.setVisibility(View.GONE);
                    }
                    // Set on every call, including outside task mode. Pressing Add tracks an event
                    // and, in edit mode, disables in the owner selector the original receivers
                    // plus the participants picked right now.
                    participantReceiverSelector
                        .setReceiverSelectorListener(new ReceiverSelector.ReceiverSelectorListener() {
                            @Override
                            public void onAddClick() {
                                DingTracker.track("ding_create_task_addcc");
                                if (presenter.isEditMode()) {
                                    Collection<Long> disableUids = new ArrayList<Long>();
                                    if (presenter.getReceiverUids() != null) {
                                        disableUids.addAll(presenter.getReceiverUids());
                                    }
                                    if (participantReceiverSelector.getProfileUids() != null) {
                                        disableUids.addAll(participantReceiverSelector
                                            .getProfileUids());
                                    }
                                    ownerReceiverSelector.setDisabledUids(disableUids);
                                }
                            }
                        });
                }
            }

            @Override
            public void updateWhisperMode() {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && presenter != null
                    && whisperModeToggle != null && visibleToSenderTip != null) {
                    whisperModeToggle.setChecked(presenter.isWhisperMode());
                    whisperModeToggle.setClickable(presenter.canEditWhisper());
                    whisperModeToggle.setEnabled(presenter.canEditWhisper());
                    if (presenter.canEditWhisper()) {
                        whisperModeTip.setTextColor(ColorUtils.getColor(DingCreateActivityV2.this, R.color.ui_common_level1_base_color));
                    } else {
                        whisperModeTip.setTextColor(ColorUtils.getColor(DingCreateActivityV2.this, R.color.ui_common_level2_base_color));
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(getStringRes(R.string.dt_ding_create_reply_visibility_detail_v2));
                    builder.append("  ");

                    // The span covers only the appended learn-more text, after the two spaces. For
                    // example, a 20-character detail string gives spanStart 22, and a 10-character
                    // learn-more gives spanEnd 32.
                    int spanStart = builder.length();
                    builder.append(getStringRes(R.string.dt_ding_create_leanmore));
                    int spanEnd = builder.length();
                    ColoredClickableSpan clickableSpan = new ColoredClickableSpan(ColorUtils.getColor
                        (DingCreateActivityV2.this, R.color.ui_common_link_color)) {
                        @Override
                        public void onClick(View view) {
                            WebViewInterface.getInstance().openUrl(DingCreateActivityV2.this, MODIFY_VISIBILITY, null);
                            // Same 100 ms removal and restore of the movement method as the
                            // tutorial span in onCreate.
                            visibleToSenderTip.setMovementMethod(null);

                            visibleToSenderTip.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                                        visibleToSenderTip.setMovementMethod(LinkMovementMethod.getInstance());
                                    }
                                }
                            }, 100L);
                        }
                    };
                    builder.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    visibleToSenderTip.setText(builder);
                    visibleToSenderTip.setMovementMethod(LinkMovementMethod.getInstance());
                    updateContentBackground(false);
                }
            }

            @Override
            public void showQuotaAlert(final CharSequence reason) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            LayoutInflater inflater = LayoutInflater.from(DingCreateActivityV2.this);
                            final View view = inflater.inflate(R.layout.ding_create_quota_alert, null);
                            TextView reasonText = (TextView) view.findViewById(R.id.ding_alert_e_reason);
                            if (!TextUtils.isEmpty(reason)) {
                                reasonText.setText(reason);
                            }
                            Button ok = (Button) view.findViewById(R.id.ding_alert_i_known);
                            // The dialog can't be cancelled, so its only button is the way out. It
                            // runs DingExitHelper when a presenter exists, then always finishes
                            // the activity.
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (presenter != null) {
                                        DingExitHelper.exit(DingCreateActivityV2.this, presenter.getDingFrom());
                                    }
                                    finish();
                                }
                            });
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingCreateActivityV2.this);
                            builder.setView(view).setCancelable(false).show();
                        }
                    });
                }
            }

            @Override
            public void showTooManyAlert(final boolean ignorePrevent) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    LayoutInflater inflater = LayoutInflater.from(DingCreateActivityV2.this);
                    final View view = inflater.inflate(R.layout.ding_call_type_too_many, null);
                    Button yes = (Button) view.findViewById(R.id.ding_alert_continue);
                    Button no = (Button) view.findViewById(R.id.ding_alert_cancel);

                    final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingCreateActivityV2.this);
                    builder.setView(view).show();

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            presenter.sendDing(ignorePrevent);
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                }
            }

            @Override
            public void showIgnoreAlert(CharSequence reason) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingCreateActivityV2.this);
                    builder.setMessage(reason);
                    builder.setPositiveButton(getStringRes(R.string.dt_ding_ignore_and_send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.sendDing(true);
                        }
                    });
                    builder.setNegativeButton(getStringRes(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing.
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public List<Long> getOwnerUids() {
                return ownerReceiverSelector == null ? null : ownerReceiverSelector.getProfileUids();
            }

            @Override
            public List<Long> getParticipantUids() {
                return participantReceiverSelector == null ? null : participantReceiverSelector.getProfileUids();
            }

            @Override
            public boolean isDeadlineVisible() {
                return deadlineLayout != null && deadlineLayout.getVisibility() == View.VISIBLE;
            }

            @Override
            public String getContent() {
                return contentEdit == null ? "" : contentEdit.getText().toString();
            }

            @Override
            public boolean isAudioMode() {
                // Tab index 1 is the voice tab, the same index collectSendContent checks.
                return tabLayout != null && tabLayout.currentTab == 1;
            }

            @Override
            public void setOkEnabled(boolean enable) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && okText != null) {
                    // Clickable goes with enabled, as the menu sets them, so a tap on OK sends.
                    okText.setClickable(enable);
                    okText.setEnabled(enable);
                }
            }

            @Override
            public void setOriginContent(CharSequence content) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && tabLayout != null) {
                    tabLayout.setOriginTextContent(content);
                }
            }

            @Override
            public void setContentFocusable(boolean focusable) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && contentEdit != null) {
                    contentEdit.setFocusable(focusable);
                    contentEdit.setFocusableInTouchMode(focusable);
                }
            }

            @Override
            public void setContentVisible(boolean visible) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && contentEdit != null) {
                    contentEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void setContentText(CharSequence text) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && contentEdit != null) {
                    contentEdit.setText(text);
                }
            }

            @Override
            public DingContentAudio getDraftAudio() {
                return tabLayout == null ? null : tabLayout.getDingDraftAudio();
            }

            @Override
            public void setVoicePlayVisible(boolean visible) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void setVoiceMessageId(String messageId) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setMessageId(messageId);
                }
            }

            @Override
            public void setVoiceMessage(Message message) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setMessage(message);
                }
            }

            @Override
            public void setVoicePlayListener(VoicePlayView.VoicePlayListener listener) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setVoicePlayListener(listener);
                }
            }

            @Override
            public void setVoiceDing(String dingId, String commentId, String authCode) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setDingAudio(dingId, commentId, authCode);
                }
            }

            @Override
            public void setVoiceAudio(MessageContent.AudioContent audioContent) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setMessageAudio(audioContent);
                }
            }

            @Override
            public void setVoiceScheme(VoicePlayView.SCHEME scheme) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && voicePlayView != null) {
                    voicePlayView.setScheme(scheme);
                }
            }

            @Override
            public DingAttachmentModule getAttachmentModule() {
                return tabLayout == null ? null : tabLayout.getAttachmentModule();
            }

            @Override
            public void setAttachmentModule(DingAttachmentModule dingAttachmentModule) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && tabLayout != null) {
                    tabLayout.setAttachmentModule(dingAttachmentModule);
                }
            }

            @Override
            public boolean isWhisperChecked() {
                return whisperModeToggle == null? false : whisperModeToggle.isChecked();
            }

            @Override
            public void setEditMode(boolean isEditMode) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && tabLayout != null) {
                    tabLayout.isEditMode = isEditMode;
                    tabLayout.refreshTabs();
                    tabLayout.selectTab(true, true, tabLayout.contentTab, true);
                }
            }

            @Override
            public void setAudioContent(String audioContentUrl, List<Integer> audioVolumns, long audioDuration, boolean isEditMode) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && tabLayout != null) {
                    tabLayout.isEditMode = isEditMode;
                    tabLayout.refreshTabs();

                    PermissionUtils.requestPermissions(ContextHelper.getActivity(tabLayout.getContext()), 0,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        new DingTabLayoutView.AudioPermissionCallback(tabLayout, audioContentUrl, audioVolumns, audioDuration));
                }
            }

            @Override
            public void collectSendContent(final Callback<ObjectDingSent> callback) {
                if (tabLayout != null && tabLayout.currentTab == 1) {
                    AudioContentModel audioContentModel = tabLayout.voiceRecordView.getAudioContentModel();
                    if (audioContentModel != null && !TextUtils.isEmpty(audioContentModel.mediaId)) {
                        if (audioContentModel.mediaId.equals(tabLayout.uploadedMediaId)) {
                            ObjectDingSent.AudioExtra extra = new ObjectDingSent.AudioExtra();
                            extra.volumes = audioContentModel.audioVolumns;
                            extra.duration = audioContentModel.duration;
                            callback.onSuccess(ObjectDingSent.createAudio(tabLayout.audioUrl, tabLayout.audioMediaId,
                                tabLayout.audioFileName, extra));
                        } else {
                            UploadParams params = new UploadParams();
                            params.mediaId = audioContentModel.mediaId;
                            params.setUseMediaId(true);
                            params.bizType = "ding";
                            MediaUploader.getInstance().upload(params,
                                new DingTabLayoutView.AudioUploadCallback(tabLayout, audioContentModel, callback), null);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                } else if (tabLayout != null && tabLayout.currentTab == 0) {
                    // The emptiness check uses trimmed text, but the untrimmed text is sent. For
                    // example, "  hi " is sent as "  hi ", while "   " yields null.
                    String text = tabLayout.editContent.getText().toString();
                    if (!TextUtils.isEmpty(text.trim()))
                        callback.onSuccess(ObjectDingSent.createText(text));
                    else
                        callback.onSuccess(null);
                }
            }

            @Override
            public void invalidateMenu() {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void checkDraft() {
                DraftManager manager = DraftManager.getInstance();

                AsyncCallback<Boolean> callback = CallbackProxyFactory.create(new AsyncCallback<Boolean>() {
                    @Override
                    public void onException(String code, String reason) {
                        presenter.setDraftChoice(false);
                    }

                    @Override
                    public void onProgress(Boolean data, int progress) {

                    }

                    @Override
                    public void onDataReceived(Boolean data) {
                        if (data != null && data && TextUtils.isEmpty(presenter.getParentDingId())) {
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                                        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(
                                            DingCreateActivityV2.this
                                        );
                                        View view = LayoutInflater.from(DingCreateActivityV2.this).inflate(R.layout.ding_draft_tip, null);
                                        // Cancel discards draft slot 0 before reporting false. OK
                                        // keeps the draft and reports true.
                                        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DraftManager.getInstance().discard(0);
                                                presenter.setDraftChoice(false);
                                                builder.dismiss();
                                            }
                                        });
                                        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                presenter.setDraftChoice(true);
                                                builder.dismiss();
                                            }
                                        });
                                        builder.setView(view).setCancelable(false).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                DraftManager.getInstance().discard(0);
                                                presenter.setDraftChoice(false);
                                            }
                                        }).show();
                                    }
                                }
                            }, 500);
                        } else {
                            presenter.setDraftChoice(false);
                        }
                    }
                }, AsyncCallback.class, DingCreateActivityV2.this);
                manager.load(0, new DraftManager.QueryCallback(manager, callback));
            }

            @Override
            public void setGroupTaskVisible(boolean isVisible) {
               if (AppUtils.isActivityValid(DingCreateActivityV2.this) && groupTaskLayout != null) {
                   groupTaskLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
               }
            }

            @Override
            public void setGroupTaskChecked(boolean checked) {
               if (AppUtils.isActivityValid(DingCreateActivityV2.this) && groupTaskToggle != null) {
                   groupTaskToggle.setChecked(checked);
               }
            }

            @Override
            public boolean isGroupTaskChecked() {
                return AppUtils.isActivityValid(DingCreateActivityV2.this)
                    && groupTaskToggle != null ? groupTaskToggle.isChecked() : false;
            }

            @Override
            public void showConfirmAlert(String reason) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    if (!TextUtils.isEmpty(reason)) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingCreateActivityV2.this);
                        builder.setMessage(reason).setPositiveButton(R.string.guide_text_i_know_that, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.sendDing(true);
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void setBoardVisible(boolean isVisible) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this) && conversationBoardLayout != null) {
                    conversationBoardLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void setBoard(String boardName, boolean hasMore) {
                if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                    if (conversationBoardText != null) {
                        conversationBoardText.setText(boardName);
                    }
                    if (conversationBoardArrow != null) {
                        conversationBoardArrow.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    }
                }
            }
        };

        // Without DingCreateInfo the error is logged and the activity finishes. The presenter
        // stays null, which the menu and viewCallback members check for.
        DingCreateInfo info = (DingCreateInfo) IntentUtils.getExtra(getIntent(), "intent_key_create_ding_info");
        if (info == null) {
            DingErrorLogger.logError("[DingCreateV2]init failed", "-1", "dingCreateInfo is null");
            finish();
        } else {
            // Edit mode is chosen by a non-empty ding id string in the info. An empty or null id
            // means create.
            boolean isEditMode = !TextUtils.isEmpty(info.getDingIdStr());
            DingLogger.log("[DingCreateV2] isEditMode:", String.valueOf(isEditMode));
            presenter = isEditMode ? new EditDingPresenter(viewCallback) : new CreateDingPresenter(viewCallback);
            // The presenter is given the same intent to read its own setup, after viewCallback
            // already exists.
            presenter.initWithIntent(getIntent());
            if (contentEdit != null) {
                // Edit mode and create mode use different hints.
                contentEdit.setHint(isEditMode ? R.string.and_ding_input_txt_hint : R.string.dt_ding_create_input_hint);
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen leaves the foreground.
        if (tabLayout != null) {
            tabLayout.hideKeyboard();
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean canSend = true;
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.sure));
        item.setActionView(actionBarView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (presenter == null || (presenter.getPendingContent() == null && (tabLayout == null || !tabLayout.hasContent()))) {
            canSend = false;
        }
        okText.setText(
            presenter != null && presenter.isEditMode() ? R.string.dt_modify_event_op_modify : R.string.ding_send);
        okText.setClickable(canSend);
        okText.setEnabled(canSend);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleExit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
            fadeInAnimation = null;
        }
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
            fadeOutAnimation = null;
        }

        if (tabLayout != null) {
            DingTabLayoutView layout = tabLayout;
            if (layout.layoutHelper != null) {
                layout.layoutHelper.release();
            }
            if (layout.voiceRecordView != null) {
                DingVoiceRecordView recordView = layout.voiceRecordView;
                if (recordView.recorder != null) {
                    recordView.recorder.release();
                }
                if (recordView.waveformView != null) {
                    recordView.waveformView.setRecordSampleCounts(50);
                }
                recordView.stopRecord(false);
            }
            tabLayout = null;
        }

        if (attachmentView != null) {
            attachmentView.release();
            attachmentView = null;
        }

        if (ownerReceiverSelector != null) {
            ownerReceiverSelector.release();
            ownerReceiverSelector = null;
        }

        if (participantReceiverSelector != null) {
            participantReceiverSelector.release();
            participantReceiverSelector = null;
        }
        AudioPlayerManager.getInstance().stop();
        if (voicePlayView != null) {
            voicePlayView.setVoicePlayListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_deadline_time) {
            if (deadlineDateDialog == null) {
                // Created once, with the five-unit interval and a clear button that unsets the
                // deadline.
                deadlineDateDialog = new SelectDateDialog(this, SelectDateDialog.INTERVAL.INTERVAL_FIVE);
                deadlineDateDialog.showClearButton = true;
                deadlineDateDialog.listener = new SelectDateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelectCanceled() {

                    }

                    @Override
                    public void onDateSelected(long time) {
                        // A deadline earlier than the send time is rejected. For example, a send
                        // time of 10:00 and a deadline of 9:55 shows the too-early toast. A date
                        // more than a year out is rejected next.
                        if (time < presenter.getSendTime()) {
                            AppUtils.showToast(getString(R.string.ding_invalid_date_too_early));
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            if (!DateFormatter.isWithinOneYear(calendar)) {
                                AppUtils.showToast(getString(R.string.ding_invalid_date_too_later_1_year));
                            } else {
                                // Accepting a deadline marks it SET and always resets its remind
                                // type to FIFTY_MINUTES, replacing any earlier pick.
                                presenter.setDeadlineType(DingConstants.DING_DEADLINE_TYPE.SET);
                                presenter.setDeadlineTime(time);
                                presenter.setDeadlineRemindType(DingConstants.DEADLINE_REMIND_TYPE.FIFTY_MINUTES);
                                viewCallback.updateDeadline();
                            }
                        }
                    }

                    @Override
                    public void onClearTime() {
                        // Clearing sets the deadline to UNSET and the time to 0L, and
                        // updateDeadline then hides the remind row.
                        presenter.setDeadlineType(DingConstants.DING_DEADLINE_TYPE.UNSET);
                        presenter.setDeadlineTime(0L);
                        viewCallback.updateDeadline();
                    }
                };
            }
            deadlineDateDialog.show();
        } else if (view.getId() == R.id.layout_deadline_remind_type) {
            // Collects the current send and deadline settings and opens the deadline remind-type
            // chooser through CallbackProxyFactory. This happens only when every enum value is
            // non-null.
            DingConstants.DING_SEND_TYPE dingSendType = presenter.getSendType();
            DingConstants.DING_DEADLINE_TYPE deadlineType = presenter.getDeadlineType();
            DingConstants.DEADLINE_REMIND_TYPE remindType = presenter.getDeadlineRemindType();
            long sendTime = presenter.getSendTime();
            long deadlineTime = presenter.getDeadlineTime();
            DingtalkBaseConsts.DING_REMIND_TYPE_ENUM alertType = presenter.getRemindTypeEnum();
            if (this != null && dingSendType != null && deadlineType != null
                && remindType != null && alertType != null) {
                CallbackProxyFactory.with(this).to(
                    "https://qr.dingtalk.com/ding/choose_deadline_remind_type",
                    new DeadlineRemindTypeParams(dingSendType, sendTime, deadlineType, deadlineTime,
                        remindType, alertType));
            }
        } else if (view.getId() == R.id.toggle_timing) {
            // 定时、立即发送开关
            if (timingToggle.isChecked()) {
                // Turning timing on sets SEND_LATER and defaults the send time to now if it is 0.
                // Turning it off keeps the old time but sets SEND_NOW. Both paths redraw the send
                // time and hide the repeat row.
                presenter.setSendType(DingConstants.DING_SEND_TYPE.SEND_LATER);
                if (presenter.getSendTime() == 0) {
                    presenter.setSendTime(TimeUtils.now());
                }
            } else {
                presenter.setSendType(DingConstants.DING_SEND_TYPE.SEND_NOW);
            }
            viewCallback.updateSendTime();
            viewCallback.hideRepeatFrequency();
        } else if (view.getId() == R.id.layout_send_time) {
            // 定时发送时间设置
            if (sendDateDialog == null) {
                // Created once with the one-unit interval. Each open is preset to the presenter's
                // send time.
                sendDateDialog = new SelectDateDialog(this, SelectDateDialog.INTERVAL.INTERVAL_ONE);
                sendDateDialog.listener = new SelectDateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelectCanceled() {
                    }

                    @Override
                    public void onDateSelected(long time) {
                        // Times before the current clock are rejected, then times more than a year
                        // out. An accepted time also forces SEND_LATER.
                        if (time < System.currentTimeMillis()) {
                            AppUtils.showToast(getString(R.string.ding_invalid_date_too_early));
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            if (!DateFormatter.isWithinOneYear(calendar)) {
                                AppUtils.showToast(getString(R.string.ding_invalid_date_too_later_1_year));
                            } else {
                                presenter.setSendType(DingConstants.DING_SEND_TYPE.SEND_LATER);
                                presenter.setSendTime(time);
                                viewCallback.updateSendTime();
                            }
                        }
                    }

                    @Override
                    public void onClearTime() {
                        // Clearing the send time switches back to SEND_NOW and zeroes the time.
                        presenter.setSendType(DingConstants.DING_SEND_TYPE.SEND_NOW);
                        presenter.setSendTime(0L);
                        viewCallback.updateSendTime();
                    }
                };
            }
            sendDateDialog.setTime(presenter.getSendTime());
            sendDateDialog.show();
        } else if (view.getId() == R.id.toggle_whisper_mode) {
            // Copies the toggle into the presenter first, because updateContentBackground reads
            // presenter.isWhisperMode().
            presenter.setWhisperMode(whisperModeToggle.isChecked());
            updateContentBackground(true);
        } else if (view.getId() == R.id.layout_send_repeat_frequency) {
            presenter.openRepeatFrequency();
        } else if (view.getId() == R.id.toggle_msg_to_group_task) {
            // Only shows or hides the board row; the presenter isn't told about the group-task
            // switch here.
            viewCallback.setBoardVisible(groupTaskToggle.isChecked());
        } else if (view.getId() == R.id.layout_conversation_board) {
            presenter.openConversationBoard();
        }
    }

    /**
     * Posted so that it runs after pending layout. With animation, the background is made visible
     * and then faded in over 1000 ms in whisper mode, or faded out otherwise with the other fade
     * cancelled. Without animation, visibility is set straight from the mode.
     */
    final void updateContentBackground(final boolean withAnimation) {
        contentBackground.post(new Runnable() {
            @Override
            public void run() {
                if (withAnimation) {
                    // Made visible before either fade, so a fade-out starts from a drawn view.
                    contentBackground.setVisibility(View.VISIBLE);
                    if (presenter.isWhisperMode()) {
                        if (fadeOutAnimation != null) {
                            fadeOutAnimation.cancel();
                        }
                        if (fadeInAnimation == null) {
                            fadeInAnimation = new AlphaAnimation(0.f, 1.f);
                            fadeInAnimation.setDuration(1000L);
                            // fillAfter keeps the final alpha after the fade ends, so the
                            // background doesn't snap back.
                            fadeInAnimation.setFillEnabled(true);
                            fadeInAnimation.setFillAfter(true);
                        }
                        contentBackground.startAnimation(fadeInAnimation);
                    } else {
                        if (fadeInAnimation != null) {
                            fadeInAnimation.cancel();
                        }
                        if (fadeOutAnimation == null) {
                            fadeOutAnimation = new AlphaAnimation(1.f, 0.f);
                            fadeOutAnimation.setDuration(1000L);
                            fadeOutAnimation.setFillEnabled(true);
                            fadeOutAnimation.setFillAfter(true);
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // After a fade-out the view is set to GONE, but only if the
                                    // activity is still valid.
                                    if (AppUtils.isActivityValid(DingCreateActivityV2.this)) {
                                        contentBackground.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        contentBackground.startAnimation(fadeOutAnimation);
                    }
                } else {
                    contentBackground.setVisibility(presenter.isWhisperMode() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Counts as input any picked owner, pending content or tab content. With input and no saved
     * draft, a give-up dialog appears: giving up clears the draft, tracks the event and finishes,
     * while cancel stays on the screen. In every other case the draft is cleared and the activity
     * finishes at once. For example, one receiver picked with nothing typed still shows the
     * dialog.
     */
    private void handleExit() {
        boolean hasChooseProfile = false;
        if (ownerReceiverSelector.getProfileUids() != null && !ownerReceiverSelector.getProfileUids().isEmpty()) {
            hasChooseProfile = true;
        }
        boolean hasDraft = presenter.hasDraft();
        boolean hasInput = hasChooseProfile || presenter.getPendingContent() != null ||
            (tabLayout != null && tabLayout.hasContent());
        if (!hasDraft && hasInput) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ding_alert_need_give_up));
            builder.setPositiveButton(getString(R.string.ding_alert_giveup), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.clearDraft();
                    DingTracker.track("ding_create_cancel_autosave");
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            presenter.clearDraft();
            finish();
        }
    }
}
