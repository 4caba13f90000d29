package com.alibaba.android.searchengine.models;

/** One table's self-check counts as the native engine fills them in. */
public class FtsSelfCheckResult {
    public byte[] bizTypeName;
    public byte[] bizTblName;
    public long rowidStart;
    public long rowidEnd;
    public long bizCnt;
    public long ftsCnt;
    public byte[] tblBatchSync;
}
