/*
 * Declares what an audio track adds to Track: a source path and a TimeEdit, both nullable on read,
 * plus a volume and a mute flag.
 */
package com.taobao.tixel.dom.v1;

import android.support.annotation.Nullable;

import unnamed.TimeEdit;

public interface AudioTrack extends Track
{
    @Nullable
    String getPath();

    void setPath(String path);

    float getVolume();

    void setVolume(float volume);

    @Nullable
    TimeEdit getTimeEdit();

    void setTimeEdit(@Nullable TimeEdit timeEdit);

    boolean isMute();

    void setMute(boolean mute);
}
