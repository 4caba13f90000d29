/*
 * Declares the two sides of the ding create screen as nested interfaces, with Presenter extending
 * BasePresenter and View extending BaseView typed on that Presenter. The presenter side reports
 * the screen's modes and what may be edited. It also holds the ding's send type, send time,
 * deadline, deadline remind type and whisper flag. The view side shows and reports the screen's
 * fields, alerts and voice player, and hands the finished content back as an ObjectDingSent
 * through a callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.ding.base.interfaces.DingConstants;
import com.alibaba.android.ding.base.objects.DingAttachmentModule;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.ding.base.objects.draft.DingContentAudio;
import com.alibaba.android.ding.widget.VoicePlayView;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;

/** The ding create screen's contract: the presenter keeps the ding being written, the view shows it. */
public interface DingCreateContract {

    /**
     * Send type, send time, deadline type and time, deadline remind type and whisper mode each
     * have a getter and setter pair here; every other value is only read through this interface.
     */
    interface Presenter extends BasePresenter {
        void initWithIntent(Intent intent);

        boolean isEditMode();

        boolean isTaskMode();

        int getBizType();

        int getMeetingType();

        String getCid();

        String getParentDingId();

        int getDingFrom();

        Object getMailMessage();

        boolean canSendToAll();

        boolean canEditReceivers();

        boolean canEditTiming();

        boolean canEditWhisper();

        List<Long> getReceiverUids();

        List<Long> getParticipantUids();

        int getParticipantCount();

        DingConstants.DING_SEND_TYPE getSendType();

        void setSendType(DingConstants.DING_SEND_TYPE sendType);

        long getSendTime();

        void setSendTime(long sendTime);

        DingConstants.DING_DEADLINE_TYPE getDeadlineType();

        void setDeadlineType(DingConstants.DING_DEADLINE_TYPE deadlineType);

        long getDeadlineTime();

        void setDeadlineTime(long deadlineTime);

        DingConstants.DEADLINE_REMIND_TYPE getDeadlineRemindType();

        void setDeadlineRemindType(DingConstants.DEADLINE_REMIND_TYPE remindType);

        DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindTypeEnum();

        boolean isWhisperMode();

        void setWhisperMode(boolean whisperMode);

        /** The content handed in that is not in the editor (a message's voice); null when there is none. */
        Object getPendingContent();

        void onSend();

        /**
         * Its ignorePrevent flag has the same name and type as the one View.showTooManyAlert is
         * given.
         */
        void sendDing(boolean ignorePrevent);

        void setDraftChoice(boolean useDraft);

        boolean hasDraft();

        void clearDraft();

        void openRepeatFrequency();

        void openConversationBoard();

        void release();
    }

    /**
     * Besides showing state, getActivity and getStringRes give callers the screen's Activity and
     * its strings by resource id, and getters such as getContent, getOwnerUids, isWhisperChecked
     * and isGroupTaskChecked report what is on the screen.
     */
    interface View extends BaseView<Presenter> {
        void dismissLoading();

        void showProgress(int resId);

        void dismissProgress();

        boolean isActive();

        void finishView();

        Activity getActivity();

        String getStringRes(int resId);

        void updateTitle();

        void updateReceivers();

        void setRemindTitle(int titleResId);

        void refreshRemind();

        void refreshRemindSelector();

        /**
         * Uses the same DING_REMIND_TYPE_ENUM as Presenter.getRemindTypeEnum, and this side can
         * both read and set it.
         */
        DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindType();

        void setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM alertType);

        void hideRepeatFrequency();

        void updateSendTime();

        void updateTaskLayout();

        void updateDeadline();

        void updateParticipants();

        void updateWhisperMode();

        void showQuotaAlert(CharSequence reason);

        void showTooManyAlert(boolean ignorePrevent);

        void showIgnoreAlert(CharSequence reason);

        List<Long> getOwnerUids();

        /**
         * Same List of Long uids as Presenter.getParticipantUids.
         */
        List<Long> getParticipantUids();

        boolean isDeadlineVisible();

        String getContent();

        boolean isAudioMode();

        void setOkEnabled(boolean enable);

        void setOriginContent(CharSequence content);

        void setContentFocusable(boolean focusable);

        void setContentVisible(boolean visible);

        void setContentText(CharSequence text);

        DingContentAudio getDraftAudio();

        void setVoicePlayVisible(boolean visible);

        /**
         * setVoiceMessageId, setVoiceMessage, setVoiceDing, setVoiceAudio and setVoiceScheme are
         * separate ways to feed the voice player, beside its listener and visibility setters.
         */
        void setVoiceMessageId(String messageId);

        void setVoiceMessage(Message message);

        void setVoicePlayListener(VoicePlayView.VoicePlayListener listener);

        void setVoiceDing(String dingId, String commentId, String authCode);

        void setVoiceAudio(MessageContent.AudioContent audioContent);

        void setVoiceScheme(VoicePlayView.SCHEME scheme);

        DingAttachmentModule getAttachmentModule();

        void setAttachmentModule(DingAttachmentModule dingAttachmentModule);

        boolean isWhisperChecked();

        void setEditMode(boolean isEditMode);

        /**
         * Takes the audio as a URL, a list of Integer volumes and a long duration, plus an
         * edit-mode flag like the one setEditMode takes.
         */
        void setAudioContent(String audioContentUrl, List<Integer> audioVolumns, long audioDuration, boolean isEditMode);

        /**
         * The content is not returned but handed to the Callback, which answers through onSuccess
         * or onException, so any work that needs it must go on from there.
         */
        void collectSendContent(Callback<ObjectDingSent> callback);

        void invalidateMenu();

        void checkDraft();

        void setGroupTaskVisible(boolean isVisible);

        void setGroupTaskChecked(boolean checked);

        boolean isGroupTaskChecked();

        void showConfirmAlert(String reason);

        void setBoardVisible(boolean isVisible);

        void setBoard(String boardName, boolean hasMore);
    }
}
