/*
 * Holds a share receiver and a folder id. When the navigator calls onIntentRewrite, both are put
 * on the intent as the intent_key_detail_share_schedule and calendar_share_folder_id extras and
 * the same intent is returned. The folder key is the one used by the native route of
 * openShareSetting.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.calendar.data.object.ShareReceiverObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar0;

public final class ShareScheduleIntentRewriter implements IntentRewriter {

    final ShareReceiverObject shareReceiver;
    final String folderId;

    public ShareScheduleIntentRewriter(ShareReceiverObject shareReceiver, String folderId) {
        this.shareReceiver = shareReceiver;
        this.folderId = folderId;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        intent.putExtra("intent_key_detail_share_schedule", shareReceiver);
        intent.putExtra("calendar_share_folder_id", folderId);
        return intent;
    }
}
