package com.alibaba.android.dingtalk.circle.idl.object.topic;

import java.io.Serializable;

/** The cover shown with a user's like-rank entry: its title and the media id of its picture. */
public class CircleCoverInfoObject implements Serializable {
    private String title;
    private String coverMediaId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverMediaId() {
        return coverMediaId;
    }

    public void setCoverMediaId(String coverMediaId) {
        this.coverMediaId = coverMediaId;
    }
}
