// Stand-in for the app framework Doraemon's record of a file's transfer flow.
package com.alibaba.doraemon.impl.statistics.unify.model;

public class FileUnifyStatisticsModel extends FullFlowUnifyStatisticsModel {

    public String url;
    public long fileSize;

    /** The flow model itself, for callers that set its fields. */
    public FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel() {
        return this;
    }
}
