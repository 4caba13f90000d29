package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.statistic.unify.CSpaceUnifyStatistics;

/** Reports how a file preview went, as a record of the space's statistics. */
public final class PreviewReporter {
    private PreviewReporter() {
    }

    /**
     * One preview: on the device's reader (local) or as a web page, of which file, and whether it showed; a failed
     * one with its error code, the stage that failed and a message.
     */
    public static void report(boolean local, DentryModel dentry, boolean success, String errorCode, String stage, String message) {
        StatisticsRecord record = new StatisticsRecord();
        record.bizType = "cspace_preview";
        record.subType = local ? "local" : "web";
        record.result = success ? "success" : "failure";
        record.errorCode = errorCode;
        record.reserve1 = stage;
        record.reserve2 = message;
        if (dentry != null) {
            record.mime = dentry.getExtension();
            record.totalSize = dentry.getSize();
        }
        CSpaceUnifyStatistics.getInstance().commit(record);
    }
}
