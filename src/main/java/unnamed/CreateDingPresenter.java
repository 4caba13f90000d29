/*
 * Holds the state of a ding on the create screen and turns it into a send request. initWithIntent
 * copies the create info from the intent into fields and pushes it all to the view, and the view's
 * edits then come back through the getters and setters. sendDing gathers the receivers from the
 * view and asks the view for the content asynchronously; send then builds a DingSendModel, hands
 * it to DingDataProvider and finishes the view on success. A draft in DRAFT_SLOT is offered when
 * no content came with the intent, saved by release when the ding was neither sent nor cleared,
 * and discarded after a successful send.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.ding.base.interfaces.DingConstants;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.widget.VoicePlayView;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ding being written on the create screen, from the create info that the screen was
 * opened with, and sends it to the server: its text or voice, to the chosen receivers (and a task's
 * participants), by the chosen reminder, with a task's deadline.
 */
public class CreateDingPresenter implements DingCreateContract.Presenter {
    /**
     * The single slot in which this presenter reads, saves and discards its draft through
     * DraftManager.
     */
    static final int DRAFT_SLOT = 0;

    protected final DingCreateContract.View view;
    protected DingCreateInfo info;
    protected int bizType;
    protected String cid;
    protected int dingFrom;
    protected Message message;
    /**
     * Receivers given by the create info, exposed through getReceiverUids; sendDing builds its own
     * list from the view.
     */
    protected final List<Long> receiverUids = new ArrayList<>();
    protected final List<Long> participantUids = new ArrayList<>();
    protected DingConstants.DING_SEND_TYPE sendType = DingConstants.DING_SEND_TYPE.SEND_NOW;
    protected long sendTime;
    protected DingConstants.DING_DEADLINE_TYPE deadlineType = DingConstants.DING_DEADLINE_TYPE.UNSET;
    protected long deadlineTime;
    protected DingConstants.DEADLINE_REMIND_TYPE deadlineRemindType = DingConstants.DEADLINE_REMIND_TYPE.DO_NOT_REMIND;
    protected DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindType = DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.APP;
    protected boolean whisperMode;
    protected boolean draftRestored;
    /**
     * Set by clearDraft, so that release does not write the text back as a draft.
     */
    protected boolean draftCleared;
    /**
     * Set only once the server accepted the ding; release then skips saving a draft.
     */
    protected boolean sent;

    public CreateDingPresenter(DingCreateContract.View view) {
        this.view = view;
        // The view gets this presenter at construction, before initWithIntent has filled any
        // field.
        view.setPresenter(this);
    }

    @Override
    public void initWithIntent(Intent intent) {
        // A missing extra gives a fresh DingCreateInfo, so the fields below are read from it
        // instead of failing on null.
        info = (DingCreateInfo) IntentUtils.getExtra(intent, "intent_key_create_ding_info");
        if (info == null) {
            info = new DingCreateInfo();
        }
        bizType = info.bizType;
        cid = info.conversationId;
        dingFrom = info.dingSource;
        message = info.message;
        // Appended rather than replaced, so a second initWithIntent call would add the same
        // receivers again.
        if (info.receiverUids != null) {
            receiverUids.addAll(info.receiverUids);
        }
        DingtalkBaseConsts.DING_REMIND_TYPE_ENUM[] types = DingtalkBaseConsts.DING_REMIND_TYPE_ENUM.values();
        // The stored number is an index into the enum's declared order, and 0, negatives and
        // indexes past the end keep the APP default; with three constants, for example, 2 picks
        // the third and 3 is ignored.
        if (info.remindType > 0 && info.remindType < types.length) {
            remindType = types[info.remindType];
        }
        // A send time of 0 or less means sending now; any positive time switches to later sending
        // at that time.
        if (info.sendTime > 0) {
            sendType = DingConstants.DING_SEND_TYPE.SEND_LATER;
            sendTime = info.sendTime;
        }
        // All fields are set before this call, so every view update shows the state from the
        // create info.
        showAll();
        // An audio message that was passed in becomes the voice content; getPendingContent makes
        // the same check so that sending can fall back to its URL.
        if (message != null && message.messageContent() instanceof MessageContent.AudioContent) {
            view.setVoiceScheme(VoicePlayView.SCHEME.MESSAGE);
            view.setVoiceMessage(message);
            view.setVoicePlayVisible(true);
        }
        // Content given by the caller wins over a draft: the draft prompt appears only when there
        // is none and isEditMode is false.
        if (!TextUtils.isEmpty(info.content)) {
            view.setOriginContent(info.content);
        } else if (!isEditMode()) {
            view.checkDraft();
        }
        view.invalidateMenu();
    }

    /** Shows every part of the ding on the screen. */
    protected void showAll() {
        view.updateTitle();
        view.updateReceivers();
        view.setRemindType(remindType);
        view.refreshRemindSelector();
        view.updateSendTime();
        view.hideRepeatFrequency();
        view.updateTaskLayout();
        view.updateDeadline();
        view.updateParticipants();
        view.updateWhisperMode();
        view.setGroupTaskVisible(false);
        view.setBoardVisible(false);
    }

    @Override
    public boolean isEditMode() {
        // Always false here, so both checkDraft and the draft saving in release stay active.
        return false;
    }

    @Override
    public boolean isTaskMode() {
        // Depends only on the biz type from the create info; in task mode participants join the
        // receivers and send may add a deadline.
        return DingChecks.isTask(bizType);
    }

    @Override
    public int getBizType() {
        return bizType;
    }

    @Override
    public int getMeetingType() {
        return 0;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getParentDingId() {
        return null;
    }

    @Override
    public int getDingFrom() {
        return dingFrom;
    }

    @Override
    public Object getMailMessage() {
        return null;
    }

    @Override
    public boolean canSendToAll() {
        // Sending to everyone is offered only when the create info carried a non-empty
        // conversation id.
        return !TextUtils.isEmpty(cid);
    }

    @Override
    public boolean canEditReceivers() {
        return true;
    }

    @Override
    public boolean canEditTiming() {
        return true;
    }

    @Override
    public boolean canEditWhisper() {
        return true;
    }

    @Override
    public List<Long> getReceiverUids() {
        return receiverUids;
    }

    @Override
    public List<Long> getParticipantUids() {
        return participantUids;
    }

    @Override
    public int getParticipantCount() {
        // The view's current choice counts whenever it returns a list, even an empty one; only
        // null falls back to the stored participants.
        List<Long> chosen = view.getParticipantUids();
        return chosen != null ? chosen.size() : participantUids.size();
    }

    @Override
    public DingConstants.DING_SEND_TYPE getSendType() {
        return sendType;
    }

    @Override
    public void setSendType(DingConstants.DING_SEND_TYPE sendType) {
        this.sendType = sendType;
    }

    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public DingConstants.DING_DEADLINE_TYPE getDeadlineType() {
        return deadlineType;
    }

    @Override
    public void setDeadlineType(DingConstants.DING_DEADLINE_TYPE deadlineType) {
        this.deadlineType = deadlineType;
    }

    @Override
    public long getDeadlineTime() {
        return deadlineTime;
    }

    @Override
    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    @Override
    public DingConstants.DEADLINE_REMIND_TYPE getDeadlineRemindType() {
        return deadlineRemindType;
    }

    @Override
    public void setDeadlineRemindType(DingConstants.DEADLINE_REMIND_TYPE remindType) {
        this.deadlineRemindType = remindType;
    }

    @Override
    public DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindTypeEnum() {
        DingtalkBaseConsts.DING_REMIND_TYPE_ENUM chosen = view.getRemindType();
        // The selector's value wins; the field is used only when the view reports none.
        return chosen != null ? chosen : remindType;
    }

    @Override
    public boolean isWhisperMode() {
        return whisperMode;
    }

    @Override
    public void setWhisperMode(boolean whisperMode) {
        this.whisperMode = whisperMode;
    }

    @Override
    public Object getPendingContent() {
        // Only an audio message counts as pending content; any other message, or none, gives null.
        return message != null && message.messageContent() instanceof MessageContent.AudioContent ? message : null;
    }

    @Override
    public void onSend() {
        sendDing(false);
    }

    /** Sends the ding: its content from the screen, to the chosen people. */
    @Override
    public void sendDing(final boolean ignorePrevent) {
        // Built anew on each call: the owners come first, then the task participants not already
        // present, so owners [1,2] and participants [2,3] give [1,2,3].
        final List<Long> receivers = new ArrayList<>();
        if (view.getOwnerUids() != null) {
            receivers.addAll(view.getOwnerUids());
        }
        if (isTaskMode() && view.getParticipantUids() != null) {
            for (Long uid : view.getParticipantUids()) {
                if (!receivers.contains(uid)) {
                    receivers.add(uid);
                }
            }
        }
        // Checked before the content is collected, so with nobody to send to the view is never
        // asked for content.
        if (receivers.isEmpty()) {
            AppUtils.showToast(view.getStringRes(R.string.dt_ding_create_no_receiver));
            return;
        }
        view.collectSendContent(new Callback<ObjectDingSent>() {
            @Override
            public void onSuccess(ObjectDingSent content) {
                // Typed text wins over an audio URL; a null result leaves text null so that the
                // pending audio message can stand in.
                String text = content == null ? null : (content.content != null ? content.content : content.audioUrl);
                // A non-null getPendingContent means message holds AudioContent, which the cast on
                // the next line relies on.
                if (TextUtils.isEmpty(text) && getPendingContent() != null) {
                    text = ((MessageContent.AudioContent) message.messageContent()).url();
                }
                if (TextUtils.isEmpty(text)) {
                    AppUtils.showToast(view.getStringRes(R.string.dt_ding_create_no_content));
                    return;
                }
                // receivers is the final list built above, captured by this callback.
                send(text, receivers);
            }

            @Override
            public void onException(String code, String reason) {
                view.showError(code, reason);
            }
        });
    }

    /** The server's part: the ding goes out (at the chosen time when it is to be sent later). */
    protected void send(String content, List<Long> receivers) {
        DingSendModel model = new DingSendModel();
        model.content = content;
        model.receiverIds = receivers;
        // A null remind type gives a null notifyType.
        DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remind = getRemindTypeEnum();
        model.notifyType = remind == null ? null : remind.getValue();
        // The deadline goes out only for a task whose deadline type is SET; otherwise it is null
        // even if deadlineTime holds a value.
        model.deadline = isTaskMode() && deadlineType == DingConstants.DING_DEADLINE_TYPE.SET ? deadlineTime : null;
        // Later sending with no positive time goes out with a null send time, the same as sending
        // now.
        model.sendTime = sendType == DingConstants.DING_SEND_TYPE.SEND_LATER && sendTime > 0 ? sendTime : null;
        view.showProgress(R.string.dt_ding_sending);
        DingDataProvider.getInstance().sendDing(model, new AsyncCallback<AddReceiversResult>() {
            @Override
            public void onDataReceived(AddReceiversResult data) {
                view.dismissProgress();
                // Marked as sent before the draft is cleared and the view finished, so a later
                // release saves nothing.
                sent = true;
                clearDraft();
                DingTracker.track("ding_create_send");
                view.finishView();
            }

            @Override
            public void onException(String code, String reason) {
                // On failure the progress is closed but sent stays false, so release can still
                // keep the text as a draft.
                view.dismissProgress();
                view.showError(code, reason);
            }

            // Progress updates are ignored; the progress stays until success or failure.
            @Override
            public void onProgress(AddReceiversResult data, int progress) {
            }
        });
    }

    /** The saved draft is taken (its text fills the editor) or left. */
    @Override
    public void setDraftChoice(boolean useDraft) {
        if (useDraft) {
            // Only a non-empty draft sets draftRestored; an empty slot leaves hasDraft false and
            // the editor untouched.
            String text = DraftManager.getInstance().read(DRAFT_SLOT);
            if (!TextUtils.isEmpty(text)) {
                draftRestored = true;
                view.setOriginContent(text);
            }
        }
    }

    @Override
    public boolean hasDraft() {
        return draftRestored;
    }

    @Override
    public void clearDraft() {
        // Set before the discard so that release, which checks this flag, does not save the text
        // again.
        draftCleared = true;
        DraftManager.getInstance().discard(DRAFT_SLOT);
    }

    @Override
    public void openRepeatFrequency() {
        // Only logged; showAll hides the repeat frequency on this screen.
        DingLogger.log("[DingCreate] repeat frequency is not offered");
    }

    @Override
    public void openConversationBoard() {
        DingLogger.log("[DingCreate] conversation board is not offered");
    }

    /** A ding that was neither sent nor given up keeps its text as the draft. */
    @Override
    public void release() {
        // Edit mode never saves a draft; in create mode only text that was neither sent nor given
        // up is kept.
        if (!sent && !draftCleared && !isEditMode()) {
            String text = view.getContent();
            // Text that is only whitespace is not saved; any other text is stored as typed, spaces
            // included.
            if (text != null && !TextUtils.isEmpty(text.trim())) {
                DraftManager.getInstance().save(DRAFT_SLOT, text);
            }
        }
    }
}
