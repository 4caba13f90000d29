/*
 * Groups the rows of a native query result by table name into per-table lists of row ids, all
 * labeled with the result's single dbName. A null result, or one with null rowResults, gives null.
 */
package com.alibaba.android.searchengine.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ByteStringUtils;

public class IndexQueryResult {
    public List<IndexQueryTableResult> tableResults;

    public static IndexQueryResult fromFtsSearchResult(FtsIndexQueryResult result) {
        if (result == null || result.rowResults == null) {
            return null;
        }

        // A HashMap keyed by table name, so the order of the returned tableResults does not follow
        // the order of the rows.
        Map<String, IndexQueryTableResult> tableResultMap = new HashMap<>();
        String dbName = ByteStringUtils.toStr(result.dbName);
        for (FtsIndexQueryRowResult ftsRowResult : result.rowResults) {
            if (ftsRowResult == null) {
                continue;
            }
            IndexQueryRowResult rowResult = IndexQueryRowResult.fromFtsRowResult(ftsRowResult);
            if (rowResult == null) {
                continue;
            }
            // A row whose tableName converts to null is still grouped here under a null key; such
            // groups are dropped in the second loop.
            IndexQueryTableResult tableResult = tableResultMap.get(rowResult.tableName);
            if (tableResult == null) {
                tableResult = new IndexQueryTableResult();
                tableResult.dbName = dbName;
                tableResult.tableName = rowResult.tableName;
                tableResultMap.put(rowResult.tableName, tableResult);
            }

            if (tableResult.pkeys == null) {
                tableResult.pkeys = new ArrayList<>();
            }
            // Only the rowid is kept, as a decimal string (rowid 42 becomes "42"); each row's
            // colResults are not carried into the table result.
            tableResult.pkeys.add(String.valueOf(rowResult.rowid));
        }

        // Returns null rather than an empty result when every row was null.
        if (tableResultMap.size() <= 0) {
            return null;
        }

        IndexQueryResult queryResult = new IndexQueryResult();
        queryResult.tableResults = new ArrayList<>();
        for (Map.Entry<String, IndexQueryTableResult> entry : tableResultMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String tableName = entry.getKey();
            // Groups with a null or empty table name are discarded, so rows without a table never
            // reach the caller, and a result made only of such rows has an empty tableResults
            // list.
            if (TextUtils.isEmpty(tableName)) {
                continue;
            }
            IndexQueryTableResult tableResult = entry.getValue();
            if (tableResult == null) {
                continue;
            }
            queryResult.tableResults.add(tableResult);
        }

        return queryResult;
    }
}
