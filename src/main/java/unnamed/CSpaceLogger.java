/*
 * Sends CSpace log messages to the Doraemon trace artifact under fixed business tags. Each write
 * starts a trace named by the tag, with a path joining the current user id, File.separator and the
 * business type. It records the formatted message through error and ends the trace in a finally
 * block. Download messages are gated by level (info 20, debug 10) against a threshold taken from a
 * config flag, and CSpaceLogAdapter lets LogSink callers on a 100/200 scale reach the same path.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;
import com.pnf.dex2jar8;

import java.io.File;

public final class CSpaceLogger {
    public static void logInfo(String format, Object... args) {
        writeTrace("CSpace", "CSpace", format, args);
    }

    public static void logEdit(String format, Object... args) {
        writeTrace("cspace_edit", "cspace_edit", format, args);
    }

    public static void logSync(String format, Object... args) {
        writeTrace("sync_drive", "sync_drive", format, args);
    }

    public static void logDownloadInfo(String format, Object... args) {
        logIfEnabled("cspace_download", "cspace_download", 20, format, args);
    }

    public static void logDownloadDebug(String format, Object... args) {
        logIfEnabled("cspace_download", "cspace_download", 10, format, args);
    }

    /**
     * The message passes only when logLevel reaches the threshold. With threshold 20, a debug call
     * at 10 is dropped and an info call at 20 is written.
     */
    public static void logIfEnabled(String bizType, String tagLabel, int logLevel, String format, Object... args) {
        if (isLevelEnabled(logLevel)) {
            writeTrace(bizType, tagLabel, format, args);
        }
    }

    /**
     * An empty tag writes nothing. Any Exception, including one from a bad format pattern or the
     * user-context lookup, is caught and printed instead of reaching the caller.
     */
    private static void writeTrace(String bizType, String tagLabel, String format, Object... args) {
        if (!TextUtils.isEmpty(tagLabel)) {
            Trace trace = null;
            try {
                Trace artifact = (Trace) Doraemon.getArtifact("TRACE");
                String currentUidStr = String.valueOf(AppContextHolder.getInstance().currentUserContext.getCurrentUid());
                if (artifact != null) {
                    artifact.startTrace(tagLabel, AppStringUtils.join(new String[]{currentUidStr, File.separator, bizType}));
                }
                // the trace is only ended once it has been started
                trace = artifact;
                if (trace != null && !TextUtils.isEmpty(format)) {
                    // A varargs call with no arguments passes an empty array, not null, so
                    // String.format still runs and a message holding a stray '%' fails and is
                    // caught. Only an explicit null args writes the format raw.
                    trace.error(args != null ? String.format(format, args) : format);
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (trace != null) {
                    trace.endTrace();
                }
            }
        }
    }

    public static boolean isLevelEnabled(int level) {
        return level >= getLogLevel();
    }

    public static int getLogLevel() {
        // The flag defaults to true, which gives threshold 20. Only a false value lowers the
        // threshold to 10, so debug messages pass.
        return MainModuleInterface.getInstance().getBoolean("cspace", "trace_level_info_disable", true) ? 20 : 10;
    }


    public static final class CSpaceLogAdapter implements LogSink {
        @Override
        public final int getLevel() {
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            // Translates the threshold to the sink's scale: 10 reports 100, and anything else
            // reports 200.
            switch (CSpaceLogger.getLogLevel()) {
                case 10:
                    return 100;
                default:
                    return 200;
            }
        }

        @Override
        public final void log(int level, String tag, String message, Object... args) {
            String tag2;
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            // Sink level 100 maps to debug 10, and every other level maps to info 20.
            int l = 20;
            switch (level) {
                case 100:
                    l = 10;
                    break;
            }
            // Only the download and upload tags pass through. Any other tag, and an empty or null
            // one, becomes CSpace.
            if (!TextUtils.isEmpty(tag)) {
                switch (tag) {
                    case "cspace_download":
                        tag2 = "cspace_download";
                        break;
                    case "cspace_upload":
                        tag2 = "cspace_upload";
                        break;
                    default:
                        tag2 = "CSpace";
                        break;
                }
            } else {
                tag2 = "CSpace";
            }
            // The mapped level is checked again against getLogLevel, so a sink-side debug message
            // is still dropped under threshold 20.
            CSpaceLogger.logIfEnabled(tag2, tag2, l, message, args);
        }
    }
}
