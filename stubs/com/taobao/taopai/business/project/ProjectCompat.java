// Stand-in for the recorder SDK's project helpers: a project's clips are video tracks of its document, played one
// after another; its background picture is kept beside it.
package com.taobao.taopai.business.project;

import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.Node;

public final class ProjectCompat {
    private static final Map<Project, String> BACKGROUNDS = new WeakHashMap<>();

    private ProjectCompat() {
    }

    public static Project newProject(File dir) {
        DefaultProject project = new DefaultProject(null);
        project.setProjectDir(dir);
        return project;
    }

    private static TrackGroup root(Project project) {
        return project.getDocument().getDocumentElement();
    }

    private static List<VideoTrack> videoTracks(Project project) {
        List<VideoTrack> tracks = new ArrayList<>();
        for (Node n : root(project).getChildNodes()) {
            if (n instanceof VideoTrack) {
                tracks.add((VideoTrack) n);
            }
        }
        return tracks;
    }

    public static void reset(Project project) {
        if (project != null) {
            clearVideoTrackList(project);
            BACKGROUNDS.remove(project);
        }
    }

    public static void clearVideoTrackList(Project project) {
        for (VideoTrack t : videoTracks(project)) {
            root(project).removeChild(t);
        }
    }

    /**
     * A clip of the file, its length in microseconds, as the index-th video track; the tracks play one after
     * another (times in seconds).
     */
    public static void addClip(Project project, int index, String path, long duration) {
        List<VideoTrack> tracks = videoTracks(project);
        int at = Math.min(Math.max(index, 0), tracks.size());
        DefaultVideoTrack track = new DefaultVideoTrack();
        track.setPath(path);
        float start = 0;
        for (int i = 0; i < at; i++) {
            start += tracks.get(i).getOutPoint() - tracks.get(i).getInPoint();
        }
        track.setTimes(start, 0, duration / 1000000f);
        root(project).insertBefore(track, at < tracks.size() ? tracks.get(at) : null);
    }

    public static List<VideoTrack> getClips(Project project) {
        return videoTracks(project);
    }

    public static void setBackgroundImage(Project project, String path) {
        BACKGROUNDS.put(project, path);
    }

    public static String getBackgroundImage(Project project) {
        return BACKGROUNDS.get(project);
    }
}
