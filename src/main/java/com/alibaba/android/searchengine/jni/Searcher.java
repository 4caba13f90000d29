/*
 * Loads the native search library once, in the static initializer, and exposes its
 * full-text-search, pinyin and highlight functions as Java wrappers. Loading first tries
 * System.loadLibrary, then falls back to an absolute file path resolved by NativeLibraryLoader. It
 * then calls testNativeLoaded to prove that the native methods are bound. The outcome is kept in
 * the static sIsLoadFailed flag, which the wrappers check before any native call. When the load
 * failed they return -1, null or the unhighlighted text, so callers must handle those sentinels.
 */
package com.alibaba.android.searchengine.jni;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.searchengine.analysis.FtsSelfAnalysisInput;
import com.alibaba.android.searchengine.models.FtsConfigure;
import com.alibaba.android.searchengine.models.FtsIndexQuery;
import com.alibaba.android.searchengine.models.FtsIndexQueryResult;
import com.alibaba.android.searchengine.models.FtsSelfCheckResults;
import com.alibaba.android.searchengine.utils.SearchEngineStatisticsUtils;

import unnamed.ByteStringUtils;
import unnamed.NativeLibraryLoader;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class Searcher {
    /**
     * Starts as true, so any throw before the assignment below leaves the class marked as failed;
     * only a completed testNativeLoaded call clears it.
     */
    private static boolean sIsLoadFailed = true;

    static {
        try {
            if (!TextUtils.isEmpty("dingtalk-searcher")) {
                try {
                    System.loadLibrary("dingtalk-searcher");
                } catch (UnsatisfiedLinkError ule) {
                    // fall back to loading the library file directly
                    Context context = ResourceUtils.context;
                    // Prefers the context held by ResourceUtils and asks NativeLibraryLoader only
                    // when that is null; if both are null, no fallback load is attempted.
                    if (context == null) {
                        context = NativeLibraryLoader.getContext();
                    }
                    if (context != null) {
                        NativeLibraryLoader nativeLibraryLoader = new NativeLibraryLoader(context, "dingtalk-searcher");
                        synchronized (nativeLibraryLoader) {
                            // System.load needs an absolute path, hence getAbsolutePath on the
                            // file resolved from the loader's library info.
                            System.load(nativeLibraryLoader.resolveFile(nativeLibraryLoader.libraryInfo).getAbsolutePath());
                        }
                    }
                }
            }
            // Calling a native method that is not bound throws UnsatisfiedLinkError, so this call
            // fails whenever neither load path succeeded, including the case with no context.
            testNativeLoaded();
            sIsLoadFailed = false;
        } catch (Throwable tr) {
            sIsLoadFailed = true;
            SearchEngineStatisticsUtils.logDebug("load libdingtalk-searcher.so failed:%s", tr.getMessage());
        }
    }

    public static boolean isLoadFailed() {
        return sIsLoadFailed;
    }

    /**
     * Returns -1 without calling native code when the library is absent; otherwise it passes
     * through the native return code.
     */
    public int configure(FtsConfigure configure) {
        return sIsLoadFailed ? -1 : ftsConfigure(configure);
    }

    /**
     * Database and table names and paths travel as byte arrays; the Fts* models do the same
     * string-to-bytes conversion for their fields.
     */
    public int notifyDbReady(final byte[] dbName, final byte[] dbFilePath, byte[] dbKey, long hookConn, boolean enableFts) {
        return sIsLoadFailed ? -1 : ftsNotifyDBReady(dbName, dbFilePath, dbKey, hookConn, enableFts);
    }

    public int notifyTableReady(final byte[] dbName, final byte[] bizTableName) {
        return sIsLoadFailed ? -1 : ftsNotifyTableReady(dbName, bizTableName);
    }

    /**
     * The transaction hooks below all key their native call on the dbName bytes and share the same
     * -1 fallback.
     */
    public int notifyAfterTransactionBegin(final byte[] dbName) {
        return sIsLoadFailed ? -1 : ftsNotifyAfterTransactionBegin(dbName);
    }

    public int notifyInTransactionBeforeExecSql(final byte[] dbName, final byte[] sql) {
        return sIsLoadFailed ? -1 : ftsNotifyInTransactionBeforeExecSql(dbName, sql);
    }

    public int notifyBeforeTransactionCommit(final byte[] dbName) {
        return sIsLoadFailed ? -1 : ftsNotifyBeforeTransactionCommit(dbName);
    }

    public int notifyAfterTransactionRollback(final byte[] dbName) {
        return sIsLoadFailed ? -1 : ftsNotifyAfterTransactionRollback(dbName);
    }

    public int fullSyncIndex(final byte[] bizType, final byte[] bizTableName, final byte[] fullSyncSql, int fullSyncMode) {
        return sIsLoadFailed ? -1 : ftsFullSyncIndex(bizType, bizTableName, fullSyncSql, fullSyncMode);
    }

    public int notifyDbClose(final byte[] dbName) {
        return sIsLoadFailed ? -1 : ftsNotifyDBClose(dbName);
    }

    /**
     * On load failure, resultResult is left untouched and -1 is returned, so callers should check
     * the code before reading the result object.
     */
    public int query(final FtsIndexQuery queryInput, final FtsIndexQueryResult resultResult) {
        return sIsLoadFailed ? -1 : ftsQuery(queryInput, resultResult);
    }

    /**
     * Wrappers that return byte arrays use null rather than -1 as the unloaded sentinel.
     */
    public byte[] queryRelation(final byte[] phraseLeft, final byte[] phraseRight, final int type) {
        return sIsLoadFailed ? null : ftsQueryRelation(phraseLeft, phraseRight, type);
    }

    public byte[] queryPhrases(final byte[] bizType, final byte[] col, final byte[] value, final boolean colExclusive) {
        return sIsLoadFailed ? null : ftsQueryPhrases(bizType, col, value, colExclusive);
    }

    public int selfCheckStart(final byte[] dbName, boolean selfCheckForce, final FtsSelfCheckResults result) {
        return sIsLoadFailed ? -1 : ftsSelfCheckStart(dbName, selfCheckForce, result);
    }

    public int selfCheckStop(final byte[] dbName) {
        return sIsLoadFailed ? -1 : ftsSelfCheckStop(dbName);
    }

    /**
     * A null input is also answered with null before reaching native code; highlight, by contrast,
     * passes its arguments through unchecked.
     */
    public static byte[] convertPinyin(final byte[] hanzi) {
        return (sIsLoadFailed || hanzi == null) ? null : nativeConvertPinyin(hanzi);
    }

    public static byte[] convertPinyinMulti(final byte[] hanzi) {
        return (sIsLoadFailed || hanzi == null) ? null : nativeConvertPinyinMulti(hanzi);
    }

    public static byte[] highlight(final byte[] text, final byte[] keywords, final int maxLen, final byte[] hlOpen, final byte[] hlClose) {
        return sIsLoadFailed ? null : nativeHighlight(text, keywords, maxLen, hlOpen, hlClose);
    }

    /**
     * Returns inText unchanged when the library is absent, so callers can still display the text,
     * just without highlight markup.
     */
    public static String ftuHighlight(String inQuery, String inText, int transLength, int version, String hlOpen, String hlClose) {
        return sIsLoadFailed ? inText : nativeFtuHighlight(inQuery, inText, transLength, version, hlOpen, hlClose);
    }

    private static native byte[] nativeConvertPinyin(byte[] text);

    private static native byte[] nativeConvertPinyinMulti(byte[] text);

    private static native byte[] nativeHighlight(byte[] text, byte[] keywords, int maxLen, byte[] hlOpen, byte[] hlClose);

    private static native String nativeFtuHighlight(String inQuery, String inText, int transLength, int version, String hlOpen, String hlClose);

    private native int ftsConfigure(FtsConfigure configure);

    private native int ftsNotifyAfterTransactionBegin(final byte[] dbName);

    private native int ftsNotifyInTransactionBeforeExecSql(final byte[] dbName, final byte[] sql);

    private native int ftsNotifyBeforeTransactionCommit(final byte[] dbName);

    private native int ftsNotifyAfterTransactionRollback(final byte[] dbName);

    private native int ftsFullSyncIndex(final byte[] bizType, final byte[] bizTableName, final byte[] fullSyncSql, final int fullSyncMode);

    private native int ftsNotifyDBClose(final byte[] dbName);

    private native int ftsNotifyDBReady(final byte[] dbName, final byte[] dbFilePath, final byte[] dbKey, long hookConn, boolean enableFts);

    private native int ftsNotifyTableReady(final byte[] dbName, final byte[] bizTableName);

    private native int ftsQuery(FtsIndexQuery queryInput, FtsIndexQueryResult resultResult);

    private native byte[] ftsQueryRelation(byte[] phraseLeft, byte[] phraseRight, int type);

    private native int ftsSelfCheckStart(final byte[] dbName, boolean selfCheckForce, final FtsSelfCheckResults result);

    private native int ftsSelfCheckStop(final byte[] dbName);

    /**
     * Static native, though it is reached through the instance method selfAnalysisResult.
     */
    private static native String ftsGetSelfAnalysisResult(final FtsSelfAnalysisInput analysisInput);

    /**
     * Used only by the static initializer as the load probe.
     */
    private static native void testNativeLoaded();

    private native byte[] ftsQueryPhrases(final byte[] bizType, final byte[] col, byte[] value, boolean colExclusive);

    /**
     * Converts the bytes to a string and prefixes it with "[native]" before writing it to the
     * debug log; unlike the wrappers, it does not check the load flag.
     */
    public static void printNativeLog(byte[] bytes) {
        SearchEngineStatisticsUtils.logDebug(AppStringUtils.join("[native]", ByteStringUtils.toStr(bytes)));
    }

    public String selfAnalysisResult(FtsSelfAnalysisInput analysisInput) {
        // A null analysisInput short-circuits to null, just as a failed load does.
        return isLoadFailed() || analysisInput == null ? null : ftsGetSelfAnalysisResult(analysisInput);
    }
}
