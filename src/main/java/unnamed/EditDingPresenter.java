/*
 * Puts the create screen into edit mode for an existing ding and reloads its receivers from the
 * stored ding. On send, only the new text is written into that ding through DingDataCenter;
 * receivers, timing and whisper cannot be edited.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;

/**
 * Edits a ding that the user sent: its text changes; its receivers, timing and reply visibility
 * stay as they were sent.
 */
public class EditDingPresenter extends CreateDingPresenter {
    private ObjectDing ding;

    public EditDingPresenter(DingCreateContract.View view) {
        super(view);
    }

    @Override
    public void initWithIntent(Intent intent) {
        super.initWithIntent(intent);
        view.setEditMode(true);
        // The ding is found by the id in the intent info; if none is found, receivers and content
        // stay as the base presenter set them.
        ding = DingDataCenter.getInstance().findDing(String.valueOf(info.getDingIdStr()));
        if (ding != null) {
            if (ding.getReceiverUids() != null) {
                receiverUids.clear();
                receiverUids.addAll(ding.getReceiverUids());
                view.updateReceivers();
            }
            // The original text fills the input only when the intent brought no text of its own.
            if (TextUtils.isEmpty(info.content)) {
                view.setOriginContent(ding.content);
            }
        }
    }

    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public boolean canEditReceivers() {
        return false;
    }

    @Override
    public boolean canEditTiming() {
        return false;
    }

    @Override
    public boolean canEditWhisper() {
        return false;
    }

    /** The held ding takes the new text. */
    @Override
    protected void send(String content, List<Long> receivers) {
        // With no stored ding there is nothing to update, so an error is shown and the screen
        // stays open.
        if (ding == null) {
            view.showError("-1", view.getStringRes(R.string.dt_ding_create_no_content));
            return;
        }
        ding.content = content;
        DingDataCenter.getInstance().updateDing(ding);
        sent = true;
        view.finishView();
    }
}
