/*
 * Builds a ListLiveViewersRspObject from a LiveViewersResponse. It copies each viewer's fields,
 * adds the nickname and avatar from ContactInterface's user profile lookup when a profile is
 * found, and sets an end-of-list flag. It also adds a separate anchor entry filled only from the
 * profile of the anchor id given at construction. A null response yields null.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveViewerObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;

final class LiveViewersCallback extends CallbackConverter<LiveViewersResponse, ListLiveViewersRspObject> {
    /**
     * Set once by the constructor and used only to look up the anchor's profile during conversion.
     */
    final long anchorId;

    LiveViewersCallback(Callback<ListLiveViewersRspObject> externalCallback, long anchorId) {
        super(externalCallback);
        this.anchorId = anchorId;
    }

    @Override
    public final ListLiveViewersRspObject convertDo(LiveViewersResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        long anchorId = this.anchorId;
        ListLiveViewersRspObject objs = null;
        if (internalRsp != null) {
            objs = new ListLiveViewersRspObject();
            List<LiveViewerObject> liveViewerObjects = null;
            List<LiveViewerResponse> liveViewers = internalRsp.liveViewers;
            // A null viewer list leaves liveViewers null instead of empty, so callers must handle
            // both cases.
            if (liveViewers != null) {
                liveViewerObjects = new ArrayList<>(liveViewers.size());
                for (LiveViewerResponse liveViewer : liveViewers) {
                    LiveViewerObject viewerObject = null;
                    if (liveViewer != null) {
                        viewerObject = new LiveViewerObject();
                        viewerObject.openId = BackgroundDetector.orDefault(liveViewer.openId);
                        viewerObject.playDuration = BackgroundDetector.orDefault(liveViewer.playDuration);
                        viewerObject.status = BackgroundDetector.orDefault(liveViewer.status);
                        viewerObject.playRecordDuration = BackgroundDetector.orDefault(liveViewer.playRecordDuration);
                        // The profile is looked up by the openId just copied, so the lookup sees
                        // whatever orDefault produced for a missing id. If no profile is found,
                        // the viewer is still added but without a nick or avatar.
                        UserProfileObject userProfileObj = ContactInterface.getInstance().getUserProfile(viewerObject.openId);
                        if (userProfileObj != null) {
                            viewerObject.nick = userProfileObj.nick;
                            viewerObject.avatarMedia = userProfileObj.avatarMediaId;
                        }
                    }
                    // Null source entries are skipped; for example four viewers with one null give
                    // three objects.
                    if (viewerObject != null) {
                        liveViewerObjects.add(viewerObject);
                    }
                }
            }
            objs.liveViewers = liveViewerObjects;
            // True only when orDefault yields 1, so any other marker value means more pages
            // remain.
            objs.isEnd = BackgroundDetector.orDefault(internalRsp.isEnd) == 1;
            // The anchor entry carries only the nick and avatar, with no play fields. If the
            // anchor has no profile, objs.anchor is left unset.
            UserProfileObject anchor = ContactInterface.getInstance().getUserProfile(anchorId);
            if (anchor != null) {
                LiveViewerObject liveViewerObject = new LiveViewerObject();
                liveViewerObject.nick = anchor.nick;
                liveViewerObject.avatarMedia = anchor.avatarMediaId;
                objs.anchor = liveViewerObject;
            }
        }
        return objs;
    }
}
