package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A saved reply to a message: shown again as a box over the chat with the draft text, whose send
 * button comments on the message.
 */
public class ReplyDraftItemHandler extends ConversationItemHandler {
    public String draftText;
    public boolean editMode;
    /** Whether the restored reply box takes the focus (the edit mode). */
    public boolean requestFocus;

    /** Opens the reply box for the message with the draft text restored, now. */
    public void showReplyDraft(Activity activity, Conversation conversation, Message message, String draft, Object extra,
            Object listener) {
        draftText = draft;
        editMode = requestFocus;
        show(activity, conversation, message, System.currentTimeMillis(), extra, listener);
    }

    /** Opens the reply box for the message with the draft; the chat, time and last two values are the caller's context. */
    public void show(Activity activity, Conversation conversation, final Message message, long createTime, Object extra,
            Object listener) {
        if (activity == null || activity.isFinishing() || message == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setText(draftText);
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(R.string.chat_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (text.length() > 0) {
                            ChatConstants.sendComment(message, text, null, false, null);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
