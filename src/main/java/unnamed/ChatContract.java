/*
 * Defines the contract between the chat screen's sending part and its presenter as two interfaces.
 * Presenter takes the user's input: text, photos, videos, emotions, entities, forwards, drafts,
 * mentions and mail. It also takes the screen's start, stop and destroy calls. View2 is what the
 * presenter drives back: the input field, the panels, the reply mode and messages to the user. The
 * two are linked through View2.setPresenter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.HashMap;
import java.util.List;

/** The chat screen's sending part: what the screen asks of its presenter, and what the presenter shows on it. */
public final class ChatContract {
    private ChatContract() {
    }

    /** Sends what the user typed or picked into the chat. */
    public interface Presenter {
        /**
         * The MessageSender behind this presenter, for callers that send through it directly.
         */
        MessageSender getMessageSender();

        /**
         * atUids maps each mentioned uid to the name shown for it, the same shape the input keeps
         * for its next send.
         */
        void sendText(String content, UserProfileObject user, HashMap<Long, String> atUids, boolean burn, String from);

        void onAlbumResult(Intent data);

        void sendPhotosQuick(boolean isOrigin, List<PhotoPickResult> photos);

        void sendPhotoUrls(List<String> imageUrls, boolean isOrigin);

        void sendPickedVideo(boolean isOrigin, PhotoPickResult picked);

        void sendRecordedVideo(Bundle extras);

        void sendMessagesAndSpace(List<IMInterface.SendMessageObject> messages, SpaceDo space);

        void sendEmotion(Object emotion);

        void sendMsgEntities(List<Parcelable> entities, String statisticKey, String statisticSrc);

        void forwardMessage(long messageId, String cid, String appendText);

        void saveDraft(String content, HashMap<Long, String> atUids);

        /**
         * Takes the same uid-to-name map that saveDraft stores with the text, so the restored
         * mentions can be rebuilt.
         */
        void restoreDraft(HashMap<Long, String> atUids, boolean clearIfNonDraft);

        void insertAtUser(UserProfileObject user, HashMap<Long, String> atUids);

        void sendMailMessage(MailSendToIMDo mail, String cid);

        /**
         * Starts the lifecycle trio, with onStop and onDestroy; these take the chat screen's own
         * lifecycle calls.
         */
        void onStart();

        void onStop();

        void onDestroy();
    }

    /** The chat screen as its sending presenter sees it. */
    public interface View2 {
        void setPresenter(Presenter presenter);

        boolean isActive();

        Context getSendContext();

        void showMessage(String code, String message);

        void finishChat();

        void setConversationId(String cid);

        /**
         * atSeed is handed back with the chosen users, so the view can match the answer to the
         * mention it asked for.
         */
        void insertAtUsers(long atSeed, List<UserIdentityObject> users);

        void onAtUserChosen(UserProfileObject user);

        /**
         * Carries the same message id, cid and append text that Presenter.forwardMessage takes,
         * plus the menu's seed.
         */
        void onForwardTargetChosen(long menuSeed, long messageId, String cid, String appendText);

        String getInputText();

        void clearInput();

        void appendInput(SpannableString text);

        void insertEmotion(SpannableString emotion);

        void onSendStart();

        void onCommentSending();

        void onDraftRestored();

        void resetInputMode();

        void resetInputPanel();

        void resetReplyInput();

        void exitReplyMode();

        void showInputPanel();

        void showDefaultPanel();

        void showVideoLimitTip();

        /**
         * Returns one of the two panels the reply mode works with; getResponsePanel returns the
         * other.
         */
        ReplyPanel getReplyPanel();

        ResponsePanel getResponsePanel();
    }
}
