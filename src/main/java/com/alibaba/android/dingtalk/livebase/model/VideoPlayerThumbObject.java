package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.Map;

/** The still picture shown before a video plays: its address and the request parameters and headers it needs. */
public class VideoPlayerThumbObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private Map<String, String> requestParams;
    private Map<String, String> requestHeaders;

    public VideoPlayerThumbObject(String url, Map<String, String> requestParams, Map<String, String> requestHeaders) {
        this.url = url;
        this.requestParams = requestParams;
        this.requestHeaders = requestHeaders;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
