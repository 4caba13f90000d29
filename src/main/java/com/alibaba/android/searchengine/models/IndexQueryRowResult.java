/*
 * Converts one native result row to strings: the table name is decoded, the rowid is copied, and
 * each column value's bytes are decoded through ByteStringUtils.
 */
package com.alibaba.android.searchengine.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteStringUtils;

public class IndexQueryRowResult {
    public String tableName;
    public long rowid;
    public List<String> colResults;

    public static IndexQueryRowResult fromFtsRowResult(FtsIndexQueryRowResult in_rowResult) {
        if (in_rowResult == null) {
            return null;
        }
        IndexQueryRowResult rowResult = new IndexQueryRowResult();

        rowResult.tableName = ByteStringUtils.toStr(in_rowResult.tableName);
        rowResult.rowid = in_rowResult.rowid;
        // Null column values are skipped rather than kept as null, so a column's position in
        // colResults can shift; for example, [a, null, b] becomes ["a", "b"].
        if (in_rowResult.colResults != null) {
            rowResult.colResults = new ArrayList<>();
            for (byte[] bytes : in_rowResult.colResults) {
                if (bytes == null) {
                    continue;
                }

                rowResult.colResults.add(ByteStringUtils.toStr(bytes));
            }
        }
        return rowResult;
    }
}
