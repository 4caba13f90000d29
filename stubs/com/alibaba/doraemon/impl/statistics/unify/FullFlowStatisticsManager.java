// Stand-in for the app framework Doraemon's registry of file-flow statistics by business type.
package com.alibaba.doraemon.impl.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.FileUnifyStatisticsModel;

import java.util.HashMap;
import java.util.Map;

public class FullFlowStatisticsManager {

    private static final FullFlowStatisticsManager INSTANCE = new FullFlowStatisticsManager();

    private final Map<String, Boolean> mEnabled = new HashMap<>();
    private final Map<String, FileUnifyStatisticsModel> mModels = new HashMap<>();

    public static FullFlowStatisticsManager getInstance() {
        return INSTANCE;
    }

    /** Turns the full-stage statistics of {@code bizType} on or off. */
    public synchronized void initStatistics(String bizType, boolean enabled) {
        mEnabled.put(bizType, enabled);
    }

    public synchronized boolean isEnabled(String bizType) {
        return Boolean.TRUE.equals(mEnabled.get(bizType));
    }

    /** The flow of {@code key} (a file or URL) in {@code bizType}, made on first use. */
    public synchronized FileUnifyStatisticsModel getStatistics(String bizType, String key) {
        String id = bizType + "|" + key;
        FileUnifyStatisticsModel model = mModels.get(id);
        if (model == null) {
            model = new FileUnifyStatisticsModel();
            model.startStatistics(bizType, "1.0");
            model.url = key;
            mModels.put(id, model);
        }
        return model;
    }
}
