// Stand-in for the recorder SDK's project: its document, root track, folders, size and encoding settings.
package com.taobao.taopai.business.project;

import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;

public interface Project {
    TrackGroup getRootTrack();

    void setRootTrack(TrackGroup rootTrack);

    void setProjectDir(File dir);

    File getProjectDir();

    boolean hasProjectDir();

    File getProjectCacheDir();

    TixelDocument getDocument();

    String getProjectName();

    int getWidth();

    int getHeight();

    boolean setUpWorkspace();

    void setVideoEncodeQuality(int videoEncodeQuality);

    int getVideoEncodeQuality();

    int getAudioSampleRate();
}
