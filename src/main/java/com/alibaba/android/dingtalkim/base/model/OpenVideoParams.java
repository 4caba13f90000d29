package com.alibaba.android.dingtalkim.base.model;

/**
 * A video to open full screen: its address (a local path or a url), its file name, and where it
 * comes from (the caller's extra, or the type of the conversation it was sent in).
 */
public class OpenVideoParams {
    public final String url;
    public final String fileName;
    public String extra;
    public int conversationType;

    public OpenVideoParams(String url, String fileName, String extra) {
        this.url = url;
        this.fileName = fileName;
        this.extra = extra;
    }

    public OpenVideoParams(String url, String fileName, int conversationType) {
        this.url = url;
        this.fileName = fileName;
        this.conversationType = conversationType;
    }
}
