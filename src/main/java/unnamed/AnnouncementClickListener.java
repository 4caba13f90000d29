/*
 * Starts the convert-to-group-announcement flow for the holder's current message. On click it
 * records a statistic, then asks the blackboard service whether the user may manage the
 * conversation, passing a CanManageCallback that then opens the editor or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.announcement.idl.service.BlackboardIService;

final class AnnouncementClickListener implements View.OnClickListener {
    final UserTextViewHolder holder;

    AnnouncementClickListener(UserTextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so this listener, set once in bindViews, follows whatever message
        // the holder was last bound to.
        if(holder.currentMessage != null && holder.currentMessage.conversation() != null) {
            ChatStatistics.record(holder.currentMessage, "ConvertToGroupAnnouncement");
            String cid = holder.currentMessage.conversation().conversationId();
            if(view != null && view.getContext() != null) {
                Context context = view.getContext();
                ServiceLocator.get(BlackboardIService.class).canManage(cid, new CanManageCallbackAdapter(new CanManageCallback(this, context, cid)));
            }
        }

    }


}
