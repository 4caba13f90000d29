// Stand-in for the AR engine's show object: one piece of content (image, video or audio) of a target.
package com.alibaba.dt.ar.core.dt.ar.core.android;

public class ShowObject {
    public String mName;
    /** 0, 3, 4 image; 1 video; 2 audio with an image. */
    public int mType;
    public String mUrl;
    public String mImgUrl;
    /** 0 plays a video muted. */
    public int mPlayAudio;

    @Override
    public String toString() {
        return mName + "(" + mType + ") " + mUrl;
    }
}
