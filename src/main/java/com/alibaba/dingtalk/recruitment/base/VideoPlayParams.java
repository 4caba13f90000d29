/*
 * Carries a video page's page URL, video URL, poster URL and player token as a Serializable bean,
 * so it can travel as an intent extra. Each field has a plain getter and setter and may be null.
 */
package com.alibaba.dingtalk.recruitment.base;

import java.io.Serializable;

/** What a video page is opened with: its page, the video and its poster, and the player's token. */
public class VideoPlayParams implements Serializable {
    /**
     * Fixed at 1 so a serialized copy keeps matching this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String pageUrl;
    private String videoUrl;
    private String videoPosterUrl;
    private String token;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPosterUrl() {
        return videoPosterUrl;
    }

    public void setVideoPosterUrl(String videoPosterUrl) {
        this.videoPosterUrl = videoPosterUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
