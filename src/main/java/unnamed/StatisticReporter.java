/*
 * Single entry point for recording interface call statistics. Callers create an item at the start
 * of a call, then report success or failure. Reporting stamps the end time, hands the item to the
 * uploader and notifies any listener. Exceptions are queued directly as untimed failure items.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.McsError;

public final class StatisticReporter {

    public StatisticListener listener;

    private StatisticReporter() {
    }

    public final StatisticItem createItem(final IConfSession session, final String method) {
        // A null session yields an item with no conference id.
        return createItem(session == null ? null : session.getConfId(), method);
    }

    public static StatisticItem createItem(final String conferenceId, final String method) {
        return new StatisticItem(conferenceId, method);
    }

    public final void report(final StatisticItem item) {
        if (item == null) {
            return;
        }
        item.endTime = System.currentTimeMillis();
        // The uploader may still drop an enqueued item, such as a successful sfu subscription, yet
        // the listener is notified regardless.
        OpsStatisticUploader.UploaderHolder.instance.enqueue(item);
        if (this.listener != null) {
            this.listener.onReported(item);
        }
    }

    public final void reportMessage(final StatisticItem item, final String message) {
        reportFailure(item, ErrorInfo.fromMessages(message));
    }

    public final void reportFailure(final StatisticItem item, final ErrorInfo failure) {
        if (item == null) {
            return;
        }
        item.endTime = System.currentTimeMillis();
        item.failure = failure;
        OpsStatisticUploader.UploaderHolder.instance.enqueue(item);
        if (this.listener != null) {
            this.listener.onFailed(item, failure);
        }
    }


    public final void reportError(final McsError mcsError) {
        if (mcsError != null) {
            reportException(null, mcsError.code(), mcsError.message());
        }
    }

    public final void reportException(final String conferenceId, final int code, final String message) {
        OpsStatisticUploader uploader = OpsStatisticUploader.UploaderHolder.instance;
        // Uses the fixed name "mcs_exception", sets no endTime and skips the listener; reportError
        // passes a null conference id.
        StatisticItem item = new StatisticItem(conferenceId, "mcs_exception");
        item.failure = ErrorInfo.of(code, message);
        uploader.enqueue(item);
    }

    public static final class ReporterHolder {
        /**
         * Built eagerly when the holder class is first used; getInstance always returns this same
         * object.
         */
        private static final StatisticReporter instance = new StatisticReporter();

        private ReporterHolder() {
        }

        public static StatisticReporter getInstance() {
            return instance;
        }
    }
}
