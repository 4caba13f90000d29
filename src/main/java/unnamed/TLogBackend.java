/*
 * LogBackend that writes every level through TLog under the fixed module name "Tixel", passing the
 * caller's tag through. Each message has any throwable folded into its text by formatThrowable.
 * The constructor writes one info line when it starts. create turns any failure, such as
 * UnsatisfiedLinkError, into a null result, which makes LogFacade fall back to AndroidLogger.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.taobao.tao.log.TLog;

final class TLogBackend extends LogBackend {
    /**
     * Construction logs through TLog, so a TLog failure surfaces here and is caught by create.
     */
    private TLogBackend() throws UnsatisfiedLinkError {
        TLog.logi("Tixel", "Logging", "Tixel Logger initialisation");
    }

    @Override
    public final void verbose(String tag, String msg, Throwable th) {
        TLog.logv("Tixel", tag, formatThrowable(msg, th));
    }

    @Override
    public final void debug(String tag, String msg, Throwable th) {
        TLog.logd("Tixel", tag, formatThrowable(msg, th));
    }

    @Override
    public final void info(String tag, String msg, Throwable th) {
        TLog.logi("Tixel", tag, formatThrowable(msg, th));
    }

    @Override
    public final void warn(String tag, String msg, Throwable th) {
        TLog.logw("Tixel", tag, formatThrowable(msg, th));
    }

    @Override
    public final void error(String tag, String msg, Throwable th) {
        TLog.loge("Tixel", tag, formatThrowable(msg, th));
    }

    /**
     * With a null throwable the message is returned unchanged. Otherwise the text becomes a tab,
     * the message, a tab, the class name, two spaces, the throwable's message and a newline, then
     * one "\tat  frame" line per stack frame; for example, "boom" with an IOException("disk")
     * starts as "\tboom\tjava.io.IOException  disk\n".
     */
    private static String formatThrowable(String message, Throwable th) {
        if (null != th) {
            final StringBuilder builder = new StringBuilder();
            final String throwableMessage = th.getMessage();
            final String failureName = th.getClass().getName();

            builder.append("\t");
            builder.append(message + "\t");
            builder.append(failureName);
            builder.append("  ");
            // A throwable with no message appends the text "null" here.
            builder.append(throwableMessage);
            builder.append("\n");

            // Only this throwable's own frames are written; its cause chain is not included.
            for(final StackTraceElement element : th.getStackTrace()) {
                builder.append("\tat  ");
                builder.append(element);
                builder.append("\n");
            }

            message = builder.toString();
        }

        return message;
    }

    @Nullable
    static LogBackend create() {
        try {
            return new TLogBackend();
        } catch (Throwable cause) {
            return null;
        }
    }
}
