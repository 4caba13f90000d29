/*
 * Pulls the template info string out of a dentry query reply. A reply is accepted only when its
 * code is present and zero, its dentry list is non-empty, and the first non-null dentry has
 * non-empty templateInfo. That string is then the caller's result. Every rejection goes through
 * onException, which logs under getDentryTemplate and appends the throwable's message to the
 * reason when there is one.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar8;

import java.util.Iterator;

public final class ConversationSpaceIdFetcher$68 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$68(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        SpaceDentry spaceDentry = null;
        SpaceResultModel result = (SpaceResultModel) obj;
        // A null reply and a null code both become RESULT_NULL. Checking the code here also guards
        // the longValue call in the next branch.
        if (result == null || result.code == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (result.code.longValue() != 0) {
            onException(String.valueOf(result.code), result.message, null);
        } else if (result.data == null || result.data.dentryResult == null || result.data.dentryResult.dentries == null || result.data.dentryResult.dentries.isEmpty()) {
            onException("RESULT_NULL", "dentry template info is null", null);
        } else {
            // take the first non-null dentry
            Iterator<SpaceDentry> it = result.data.dentryResult.dentries.iterator();
            // Null entries are skipped, so a list [null, d] uses d. If every entry is null,
            // spaceDentry stays null and the check below rejects it.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SpaceDentry next = it.next();
                if (next != null) {
                    spaceDentry = next;
                    break;
                }
            }
            // Only the first non-null dentry is tested; a later dentry that does have template
            // info is never tried.
            if (spaceDentry == null || TextUtils.isEmpty(spaceDentry.templateInfo)) {
                onException("RESULT_NULL", "dentry template info is null", null);
            } else {
                this.callback.onDataReceived(spaceDentry.templateInfo);
            }
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("getDentryTemplate", code, reason, th));
        String fullReason = reason;
        // Failures raised from onLoadSuccess pass a null throwable, so their reason reaches the
        // caller unchanged.
        if (th != null) {
            fullReason = AppStringUtils.concat(reason, " caused by ", th.getMessage());
        }
        this.callback.onException(code, fullReason);
    }
}
