package unnamed;

import android.util.Log;

import com.alibaba.doraemon.impl.statistics.unify.model.FileUnifyStatisticsModel;

/**
 * Builds the log text of a failed call: what was called, the error code and reason, and the
 * cause's stack when there is one; and the statistics record of a file's transfer.
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(String action, String code, String reason, Throwable cause) {
        StringBuilder sb = new StringBuilder();
        sb.append(action).append(" failed, code: ").append(code).append(", reason: ").append(reason);
        if (cause != null) {
            sb.append(", exception: ").append(Log.getStackTraceString(cause));
        }
        return sb.toString();
    }

    /** A value for the log: its label and the value. */
    public static String format(String label, Object value) {
        return label + ": " + value;
    }

    /** A new statistics record of the file at the address, its flow started under the kind given. */
    public static FileUnifyStatisticsModel buildFileStats(String url, String bizType) {
        FileUnifyStatisticsModel model = new FileUnifyStatisticsModel();
        model.url = url;
        if (bizType != null) {
            model.startStatistics(bizType, null);
        }
        return model;
    }
}
