/*
 * One user's status, by uid, in a conference, by id.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceStatusModel {
    public String conferenceId;
    public Integer status;
    public Long uid;
}
