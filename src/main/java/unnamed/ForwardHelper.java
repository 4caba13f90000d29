/*
 * Sender builds a space link from the file's space id, server id, type and organisation, turns it
 * into an address with LinkUrlBuilder, and copies it to the clipboard with the file's name as the
 * label.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;

/** Hands on the address of a space file. */
public final class ForwardHelper {
    private ForwardHelper() {
    }

    /** Copies a file's address to the clipboard and says so; the callback hears the end. */
    public static final class Sender {
        final Activity activity;
        final DentryModel dentry;
        final long orgId;
        /**
         * Set it before send; when it is null, success is reported to no one.
         */
        public AsyncCallback<Void> callback;

        public Sender(Activity activity, DentryModel dentry, long orgId) {
            this.activity = activity;
            this.dentry = dentry;
            this.orgId = orgId;
        }

        /** The file's address. */
        public String buildAddress() {
            SpaceLinkDo link = new SpaceLinkDo();
            link.spaceId = dentry.getSpaceId();
            link.fileId = dentry.getServerId();
            link.fileType = dentry.getType();
            // Only a positive organisation id is put in the link: 42 gives "42", while 0 leaves
            // the field null.
            link.orgId = orgId > 0L ? String.valueOf(orgId) : null;
            return LinkUrlBuilder.build(link);
        }

        public void send() {
            String address = buildAddress();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service, nothing is copied and no toast is shown; the failure
            // tip goes through the dispatcher instead.
            if (clipboard == null) {
                ConversationResultDispatcher.dispatchError("no clipboard", ConversationResultDispatcher.getString(R.string.dt_cspace_fail_tip), callback);
                return;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText(dentry.getName(), address));
            AppUtils.showToast(R.string.dt_common_copy_success);
            // Success is reported only after the copy and the toast.
            if (callback != null) {
                ConversationResultDispatcher.dispatchResult((Void) null, callback);
            }
        }
    }
}
