/*
 * Converts native self-check results into string-based objects, one per non-null native entry,
 * each holding a business type and table, a rowid range, two counts and a batch-sync value.
 * toString renders every field for logging.
 */
package com.alibaba.android.searchengine.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteStringUtils;

public class SelfCheckResult {
    public String bizTypeName;
    public String bizTblName;
    public long rowidStart;
    public long rowidEnd;
    public long bizCnt;
    public long ftsCnt;
    public String tblBatchSync;

    /**
     * Never returns null: a null wrapper or a null inner array yields an empty list, and null
     * entries are skipped, so the list may be shorter than the native array.
     */
    public static List<SelfCheckResult> fromFtsSelfCheckResults(FtsSelfCheckResults in_selfCheckResults) {
        List<SelfCheckResult> outSelfCheckResults = new ArrayList<>();

        if (in_selfCheckResults != null && in_selfCheckResults.ftsSelfCheckResults != null) {

            for (FtsSelfCheckResult ftsSelfCheckResult : in_selfCheckResults.ftsSelfCheckResults) {
                if (ftsSelfCheckResult == null) {
                    continue;
                }

                outSelfCheckResults.add(fromFtsSelfCheckResult(ftsSelfCheckResult));
            }
        }

        return outSelfCheckResults;
    }

    /**
     * Copies the rowid range and both counts unchanged and decodes the three byte-array fields to
     * strings; a null input yields null.
     */
    public static SelfCheckResult fromFtsSelfCheckResult(FtsSelfCheckResult in_selfCheckResult) {
        if (in_selfCheckResult == null) {
            return null;
        }

        SelfCheckResult outCheckResult = new SelfCheckResult();
        outCheckResult.bizTypeName = ByteStringUtils.toStr(in_selfCheckResult.bizTypeName);
        outCheckResult.bizTblName = ByteStringUtils.toStr(in_selfCheckResult.bizTblName);
        outCheckResult.rowidStart = in_selfCheckResult.rowidStart;
        outCheckResult.rowidEnd = in_selfCheckResult.rowidEnd;
        outCheckResult.bizCnt = in_selfCheckResult.bizCnt;
        outCheckResult.ftsCnt = in_selfCheckResult.ftsCnt;
        outCheckResult.tblBatchSync = ByteStringUtils.toStr(in_selfCheckResult.tblBatchSync);

        return outCheckResult;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SelfCheckResult{");
        sb.append("bizTypeName='").append(bizTypeName).append('\'');
        sb.append(", bizTblName='").append(bizTblName).append('\'');
        sb.append(", rowidStart=").append(rowidStart);
        sb.append(", rowidEnd=").append(rowidEnd);
        sb.append(", bizCnt=").append(bizCnt);
        sb.append(", ftsCnt=").append(ftsCnt);
        sb.append(", tblBatchSync='").append(tblBatchSync).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
