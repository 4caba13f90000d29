/*
 * Static queries that find tracks in a document's node tree. findTrack searches depth-first in
 * document order and returns the first node of the requested class. findTrackByMask does the same
 * but descends only into Track nodes whose shard mask shares a bit with the requested mask. The
 * Project-based helpers start from project.getDocument().getDocumentElement() and add their own
 * checks, such as requiring a non-empty audio path, returning a parent group, or cloning one. All
 * of them return null, or an empty array for image tracks, when nothing matches.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class TrackQueries {
    /**
     * First VideoTrack anywhere under the document element, with no mask filtering; null if there
     * is none.
     */
    public static VideoTrack findVideoTrack(Document document) {
        return findTrack(document.getDocumentElement(), VideoTrack.class);
    }

    public static <T extends Track> T findTrackByMask(Track parent, Class<T> type, int shardMask) {
        for (final Node child : parent.getChildNodes()) {
            // only tracks carry a shard mask
            if (!(child instanceof Track)) {
                continue;
            }
            Track track = (Track) child;
            // Prunes a track and everything below it unless the masks overlap; for example, a
            // track mask of 0b10 against a request of 0b01 gives 0, so that track is skipped.
            if ((0 == (track.getShardMask() & shardMask))) {
                continue;
            }
            if (type.isInstance(child)) {
                // A matching track is returned without searching its own children.
                return (T) child;
            }
            // The recursion applies the same mask to descendants, so the result is the first match
            // in document order along a chain of overlapping masks.
            T result = findTrackByMask(track, type, shardMask);
            if (null != result) {
                return result;
            }
        }
        return null;
    }

    /**
     * Unlike findTrackByMask, this descends into every node, including non-Track ones, and checks
     * no shard mask.
     */
    public static <T extends Track> T findTrack(Node parent, Class<T> type) {
        for (final Node child : parent.getChildNodes()) {
            if (type.isInstance(child)) {
                return (T) child;
            }
            T result = findTrack(child, type);
            if (null != result) {
                return result;
            }
        }
        return null;
    }


    public static Promise<VideoTrack> snapshotVideoTrack(Project project) {
        // Throws ClassCastException if the project is not a DefaultProject.
        com.taobao.tixel.nle.DefaultProject nleProject = (com.taobao.tixel.nle.DefaultProject)project;
        return nleProject.getSnapshotVideoTrack();
    }

    @Nullable
    public static AudioTrack findAudioTrack(Project project, int shardMask) {
        TixelDocument document = project.getDocument();
        TrackGroup documentElement = document.getDocumentElement();
        AudioTrack track = findTrackByMask(documentElement, AudioTrack.class, shardMask);
        // A track with a null or empty path counts as absent; TextUtils.isEmpty is true for both.
        if ((null == track) || TextUtils.isEmpty(track.getPath())) {
            track = null;
        }
        return track;
    }

    public static TrackGroup cloneDrawingGroup(Project project) {
        TixelDocument document = project.getDocument();
        DefaultDrawingTrack track = TrackQueries.findTrack(document.getDocumentElement(), DefaultDrawingTrack.class);
        if (null == track) {
            return null;
        }
        // Deep-clones the whole parent of the first DefaultDrawingTrack, so sibling tracks are
        // copied too; the cast assumes that parent is a TrackGroup.
        return (TrackGroup) track.getParentNode().cloneNode(true);
    }

    public static StickerTrack findStickerTrack(Project project, int shardMask) {
        TixelDocument document = project.getDocument();
        // Returns null when no sticker track's mask overlaps shardMask.
        return findTrackByMask(document.getDocumentElement(), StickerTrack.class, shardMask);
    }

    @Nullable
    public static FilterTrack findFilterTrack(TixelDocument document, int shardMask) {
        return findTrackByMask(document.getDocumentElement(), FilterTrack.class, shardMask);
    }

    @Nullable
    public static TextTrack[] findTextTracks(TixelDocument document) {
        // Only the first TextTrack found in document order is used; it locates the group, with no
        // shard filtering.
        TextTrack track = findTrack(document.getDocumentElement(), TextTrack.class);
        if (null == track) {
            return null;
        }
        TrackGroup group = (TrackGroup) track.getParentNode();

        // Growing an empty array to the child count gives one slot per child of the group.
        TextTrack[] result = new TextTrack[0];
        NodeList<? extends Node> childNodes = group.getChildNodes();
        result = Arrays.copyOf(result, childNodes.getLength());
        int i = 0;
        for (Node child : childNodes) {
            // Every child of that group is cast to TextTrack, so a sibling of another type throws
            // ClassCastException.
            result[i++] = (TextTrack) child;
        }
        return result;
    }

    public static ImageTrack[] findImageTracks(Project project, int shardMask) {
        ArrayList<ImageTrack> result = new ArrayList<>();

        TixelDocument document = project.getDocument();
        TrackGroup documentElement = document.getDocumentElement();
        Iterator<Node> iterator = NodeIterators.iterator(documentElement);
        while (iterator.hasNext()) {
            Node node = iterator.next();
            // Unlike findTrackByMask, this collects every match instead of the first, and tests
            // the mask only on ImageTrack nodes themselves.
            if (!(node instanceof ImageTrack)) {
                continue;
            }
            if ((((ImageTrack) node).getShardMask() & shardMask) == 0) {
                continue;
            }
            result.add((ImageTrack) node);
        }
        // Returns an empty array, never null, when no track matches.
        return result.toArray(new ImageTrack[0]);
    }

    @Nullable
    public static TrackGroup findEffectGroup(Project project, int shardMask) {
        TixelDocument document = project.getDocument();
        TrackGroup documentElement = document.getDocumentElement();
        // The first EffectTrack found by mask identifies the group, and its parent is returned as
        // a TrackGroup.
        EffectTrack track = findTrackByMask(documentElement, EffectTrack.class, shardMask);
        return null != track ? (TrackGroup) track.getParentNode() : null;
    }
}
