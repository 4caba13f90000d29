package com.alibaba.lightapp.runtime.model;

import java.io.Serializable;

/** The page that a runtime web view shows. */
public class WebViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
