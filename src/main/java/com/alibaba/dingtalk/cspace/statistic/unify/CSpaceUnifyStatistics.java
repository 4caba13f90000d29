/*
 * Collects transfer statistics in one process-wide instance: commit appends a record and logs its
 * fields, and getRecords hands back a snapshot. Both methods lock the instance, so a read never
 * sees a half-added list.
 */
package com.alibaba.dingtalk.cspace.statistic.unify;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizLogger;
import unnamed.StatisticsRecord;

/** The cloud space's transfer statistics: each committed record is kept for the run and logged. */
public final class CSpaceUnifyStatistics {
    private static final CSpaceUnifyStatistics INSTANCE = new CSpaceUnifyStatistics();

    private final List<StatisticsRecord> records = new ArrayList<StatisticsRecord>();

    private CSpaceUnifyStatistics() {
    }

    public static CSpaceUnifyStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void commit(StatisticsRecord record) {
        // A null record is dropped before it reaches either the list or the log.
        if (record == null) {
            return;
        }
        records.add(record);
        BizLogger.log("CSpace", "UnifyStatistics", record.bizType + "/" + record.subType + " " + record.result
                + " code=" + record.errorCode + " size=" + record.totalSize + " cost=" + record.cost);
    }

    public synchronized List<StatisticsRecord> getRecords() {
        // Returns a new list on each call, so callers can iterate it while commits go on; the
        // records in it are the same objects.
        return new ArrayList<StatisticsRecord>(records);
    }
}
