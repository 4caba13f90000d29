/*
 * Result of a conference operation: camera and microphone status.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

public class VideoConferenceOperationResultModel {
    public Object confCameraStatus;
    public Object confMicStatus;
}
