/*
 * Handles the confirm button of the dialog shown after a ding fails with code 431020. It resends
 * the same conversation, message, remind type and receivers with ignorePrevent true, and the
 * button index is not used. No completion callback is passed, so after a successful group ding the
 * activity is finished.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.List;

final class IgnorePreventClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Conversation conversation;
    final Message message;
    final List receivers;
    final int remindType;

    IgnorePreventClickListener(Activity activity, Conversation conversation, Message message, int remindType, List receivers) {
        this.activity = activity;
        this.conversation = conversation;
        this.message = message;
        this.remindType = remindType;
        this.receivers = receivers;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        DingHelper.sendDingWithRemindType(this.activity, this.conversation, this.message, this.remindType, true, this.receivers, null);
    }
}
