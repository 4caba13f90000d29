/*
 * Keeps one process-wide list of preview error codes behind a single instance. Each report appends
 * the code and writes one log line, and readers get a copy of the list. Both methods lock the
 * instance.
 */
package com.alibaba.dingtalk.cspace.statistic.unify;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizLogger;

/** The cloud space's preview errors, by code: kept for the run and logged. */
public final class CSpacePreviewUnifyStatistics {
    private static final CSpacePreviewUnifyStatistics INSTANCE = new CSpacePreviewUnifyStatistics();

    private final List<String> errors = new ArrayList<String>();

    private CSpacePreviewUnifyStatistics() {
    }

    public static CSpacePreviewUnifyStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void reportError(String errorCode, String extra) {
        errors.add(errorCode);
        // For example, code "E1" with a null extra logs "error E1"; a non-null extra follows after
        // one space.
        BizLogger.log("CSpace", "PreviewStatistics", "error " + errorCode + (extra == null ? "" : " " + extra));
    }

    public synchronized List<String> getErrors() {
        return new ArrayList<String>(errors);
    }
}
