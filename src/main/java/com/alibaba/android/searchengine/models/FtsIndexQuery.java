/*
 * Builds the byte-array form of an IndexQuery: its conditions and business type become bytes, its
 * sort, limit and relation settings are copied, and its three column lists are converted, dropping
 * null or empty names.
 */
package com.alibaba.android.searchengine.models;

import android.text.TextUtils;

import unnamed.ByteStringUtils;

public class FtsIndexQuery {
    public byte[] bizType;
    public byte[] matchCondition;
    public byte[] commonCondition;
    public byte[][] orderByColumns;
    public byte[][] returnColumns;
    public byte[][] highLightColumns;
    /**
     * These four fields are package-private, unlike the byte-array fields, so only same-package
     * code can set them directly.
     */
    boolean asc;
    int limitOffset;
    int limitSize;
    int relationType;

    public static FtsIndexQuery fromSearchQuery(IndexQuery query) {
        if (query == null) {
            return null;
        }
        FtsIndexQuery ftsIndexQuery = new FtsIndexQuery();
        ftsIndexQuery.bizType = ByteStringUtils.toBytes(query.bizType);
        ftsIndexQuery.matchCondition = ByteStringUtils.toBytes(query.matchCondition);
        ftsIndexQuery.commonCondition = ByteStringUtils.toBytes(query.commonCondition);
        ftsIndexQuery.asc = query.asc;
        ftsIndexQuery.limitOffset = query.limitOffset;
        ftsIndexQuery.limitSize = query.limitSize;
        ftsIndexQuery.relationType = query.relationType;

        if (query.orderByColumns != null) {
            // orderByColumns and highLightColumns come from collections (size()), while
            // returnColumns is an array (length). In all three, null or empty names are skipped,
            // so the output keeps trailing null slots; for example, ["a", "", "b"] becomes [a, b,
            // null].
            ftsIndexQuery.orderByColumns = new byte[query.orderByColumns.size()][];
            int index = 0;
            for (String column : query.orderByColumns) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }
                ftsIndexQuery.orderByColumns[index] = ByteStringUtils.toBytes(column);
                index++;
            }
        }

        if (query.returnColumns != null) {
            ftsIndexQuery.returnColumns = new byte[query.returnColumns.length][];
            int index = 0;
            for (String column : query.returnColumns) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }
                ftsIndexQuery.returnColumns[index] = ByteStringUtils.toBytes(column);
                index++;
            }
        }

        if (query.highLightColumns != null) {
            ftsIndexQuery.highLightColumns = new byte[query.highLightColumns.size()][];
            int index = 0;
            for (String column : query.highLightColumns) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }
                ftsIndexQuery.highLightColumns[index] = ByteStringUtils.toBytes(column);
                index++;
            }
        }

        return ftsIndexQuery;
    }
}
