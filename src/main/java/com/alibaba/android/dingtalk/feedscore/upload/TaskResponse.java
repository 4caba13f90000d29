/*
 * Holds the result of one upload task (media id, auth media id, the task's uuid and url, and a
 * position index) so it can be passed between components as a Parcelable or through Java
 * serialization. The parcel form writes the four strings and then the index.
 */
package com.alibaba.android.dingtalk.feedscore.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.UploadResponse;

/**
 * 上传任务执行后的响应
 *
 */
public class TaskResponse  implements Parcelable,Serializable{

    private static final long serialVersionUID = 2506114359197039021L;

    public final String authMediaId;
    public final String mediaId;
    public final String uuid;
    public final String url;
    /**
     * The only field that is not final; it stays 0 unless the four-argument UploadResponse
     * constructor or a parcel sets it.
     */
    public int index;

    public int getIndex() {
        return index;
    }

    public TaskResponse(UploadResponse response, String uuid, String url) {
        // A null response leaves both ids null instead of failing.
        mediaId = response == null ? null : response.mediaId;
        authMediaId = response == null ? null : response.authMediaId;
        this.uuid = uuid;
        this.url = url;
    }



    public TaskResponse(String mediaId, String authMediaId, String uuid,String url) {
        this.mediaId = mediaId;
        this.authMediaId = authMediaId;
        this.uuid = uuid;
        this.url = url;
    }

    public TaskResponse(UploadResponse response, String uuid, String url, int index) {
        this(response,uuid,url);
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mediaId);
        parcel.writeString(authMediaId);
        parcel.writeString(uuid);
        parcel.writeString(url);
        parcel.writeInt(index);
    }

    public static final Creator<TaskResponse> CREATOR = new Creator<TaskResponse>() {
        public final TaskResponse createFromParcel(Parcel parcel){
            return new TaskResponse(parcel);
        }

        public final TaskResponse[] newArray(int size){
            return new TaskResponse[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value.
     */
    protected TaskResponse(Parcel in) {
        this.mediaId = in.readString();
        this.authMediaId = in.readString();
        this.uuid = in.readString();
        this.url = in.readString();
        this.index = in.readInt();
    }

}
