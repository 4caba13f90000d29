/*
 * Turns the reply to a request that changes whether conversation files sync to a space into a
 * Boolean or an error for the callback. A SyncStatusResult yields true when its success flag reads
 * true or when it carries one accepted code. Otherwise its code and reason go to the callback and
 * to the log. Transport failures have their message replaced by a localized text for two known
 * codes. Nothing is delivered or logged when the callback is null.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar8;

public final class ChangeSyncStatusCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ChangeSyncStatusCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        SyncStatusResult result = (SyncStatusResult) objSource;
        if (this.callback != null) {
            // A null result is reported as code 00000000 with a localized import-error string
            // rather than as false.
            if (result == null) {
                this.callback.onException("00000000", AppContextHolder.getInstance().getContext().getString(R.string.set_import_errer));
            } else if (NumberUtils.toBoolean(result.success, false)) {
                this.callback.onDataReceived(Boolean.valueOf(true));
            } else {
                String valueOf = String.valueOf(result.code);
                // this code is also treated as a successful change
                if (TextUtils.equals(valueOf, "13023008")) {
                    this.callback.onDataReceived(Boolean.valueOf(true));
                    return;
                }
                this.callback.onException(valueOf, result.reason);
                Logger4.logWithModule("CSpace", "SYNC Setting", ErrorFormatter.format("changeConversationFilesToSpaceSyncStatus", valueOf, result.reason, null));
            }
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        if (this.callback != null) {
            // Only the timeout code and 13023011 get a replacement message; every other code keeps
            // its own message, and the logged message is the possibly replaced one.
            if (TextUtils.equals(errorCode, ErrorCodes.TIMEOUT)) {
                errorMsg = AppContextHolder.getInstance().getContext().getString(R.string.and_lwp_error_408);
            } else if (TextUtils.equals(errorCode, "13023011")) {
                errorMsg = AppContextHolder.getInstance().getContext().getString(R.string.dt_cspace_error_exceeding_capacity_limit);
            }
            this.callback.onException(errorCode, errorMsg);
            Logger4.logWithModule("CSpace", "SYNC Setting", ErrorFormatter.format("changeConversationFilesToSpaceSyncStatus", errorCode, errorMsg, null));
        }
    }
}
