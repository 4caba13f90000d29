/*
 * Converts live models into the objects the rest of the live code uses. toLiveRecordsObject maps
 * each record through toLiveInfoObject, and toLiveStatisticsObject maps statistics. Numeric fields
 * are parsed, through BackgroundDetector.parseNumber or NumberUtils, and string and list fields
 * are copied by reference. Each method returns null for a null model, and toLiveInfoObject also
 * looks up the anchor's profile to fill the nick.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and keeps no state.
 */
public final class LiveModelMapper {
    /**
     * Converts from model to object.
     *
     * @param model of live info.
     * @return an object, return {@code null} if model is {@code null}.
     */
    public static LiveInfoObject toLiveInfoObject(final LiveInfoModel model) {
        // Null is passed straight back, which lets toLiveRecordsObject skip null records.
        if (model == null) {
            return null;
        }
        final LiveInfoObject liveInfo = new LiveInfoObject();
        // anchorId must be parsed before the profile lookup below, which keys on it.
        liveInfo.anchorId = BackgroundDetector.parseNumber(model.anchorId);
        liveInfo.liveUuid = model.liveUuid;
        liveInfo.title = model.title;
        liveInfo.coverUrl = model.coverUrl;
        liveInfo.playUrl = model.playUrl;
        liveInfo.token = model.token;
        liveInfo.datetime = BackgroundDetector.parseNumber(model.datetime);
        liveInfo.duration = BackgroundDetector.parseNumber(model.duration);
        liveInfo.inputStreamUrl = model.inputStreamUrl;
        liveInfo.status = BackgroundDetector.parseNumber(model.status);
        liveInfo.isLandscape = BackgroundDetector.parseNumber(model.isLandscape);
        liveInfo.recordSize = BackgroundDetector.parseNumber(model.recordSize);
        liveInfo.codeLevel = BackgroundDetector.parseNumber(model.codeLevel);
        // Lists are assigned by reference, so later changes to the model's list show in the object
        // and the other way round.
        liveInfo.shareToCids = model.shareToCids;
        liveInfo.stoppedShareToCids = model.stoppedShareToCids;
        liveInfo.cid = model.cid;
        liveInfo.hasWatched = BackgroundDetector.parseNumber(model.hasWatched);
        liveInfo.enableLinkMic = BackgroundDetector.parseNumber(model.enableLinkMic);
        liveInfo.liveType = BackgroundDetector.parseNumber(model.liveType);
        liveInfo.isLiveAbord = BackgroundDetector.parseNumber(model.isLiveAbord);
        liveInfo.publicType = BackgroundDetector.parseNumber(model.publicType);
        liveInfo.publicLandingUrl = model.publicLandingUrl;
        liveInfo.conversationName = model.conversationName;
        liveInfo.pv = BackgroundDetector.parseNumber(model.pv);
        liveInfo.praiseCount = BackgroundDetector.parseNumber(model.praiseCount);
        liveInfo.largeCoverUrl = model.largeCoverUrl;
        liveInfo.anchorNickname = model.anchorNickname;

        // take the nick from the anchor's user profile, if known
        final UserProfileObject contact = ContactInterface.getInstance().getUserProfile(liveInfo.anchorId);
        // When no profile is found, nick is not assigned here, while anchorNickname from the model
        // is still set.
        if (contact != null) {
            liveInfo.nick = contact.nick;
        }

        liveInfo.coverBlurUrl = model.coverBlurUrl;
        // Unlike the fields above, these go through NumberUtils with an explicit second argument
        // (0, 0L or false).
        liveInfo.unifyLiveType = NumberUtils.parseInt(model.unifyLiveType, 0);
        liveInfo.orgId = NumberUtils.parseLong(model.orgId, 0L);
        liveInfo.orgName = model.orgName;
        liveInfo.liveUrlList = model.liveUrlList;
        liveInfo.isSuperShare = NumberUtils.parseBoolean(model.isSuperShare, false);
        liveInfo.isShareLive = NumberUtils.parseBoolean(model.isShareLive, false);
        liveInfo.downloadType = NumberUtils.parseInt(model.downloadType, 0);
        liveInfo.viewerShareType = NumberUtils.parseInt(model.viewerShareType, 0);
        return liveInfo;
    }

    /**
     * Converts from model to object.
     *
     * @param model of live records.
     * @return an object, return {@code null} if model is {@code null}.
     */
    public static ListLiveRecordsRspObject toLiveRecordsObject(final LiveRecordsModel model) {
        if (model == null) {
            return null;
        }

        // A null model has already returned null, so the result is only built for real input.
        ListLiveRecordsRspObject liveRecords = new ListLiveRecordsRspObject();

        // It stays null when the model has no records, so callers get a null list rather than an
        // empty one.
        ArrayList<LiveInfoObject> list = null;
        final List<LiveInfoModel> records = model.records;
        if (records != null) {
            // The list is sized for every record, but it can end up shorter, because null records
            // are dropped.
            list = new ArrayList<LiveInfoObject>(records.size());
            for (final LiveInfoModel record : records) {
                final LiveInfoObject info = toLiveInfoObject(record);
                // For example, three records with one null entry give a list of two objects.
                if (info != null) {
                    list.add(info);
                }
            }
        }
        liveRecords.records = list;
        // Only a parsed value of exactly 1 marks the end: endFlag 1 gives true, while 0 or 2 give
        // false.
        liveRecords.isEnd = BackgroundDetector.parseNumber(model.endFlag) == 1;
        return liveRecords;
    }

    /**
     * Converts {@link LiveStatisticsModel} to {@link LiveStatisticsObject}.
     *
     * @param model of live statistics.
     * @return an object, return {@code null} if model is {@code null}.
     */
    public static LiveStatisticsObject toLiveStatisticsObject(final LiveStatisticsModel model) {
        // Null in, null out; otherwise every field is copied or parsed, without any lookup.
        if (model == null) {
            return null;
        }

        final LiveStatisticsObject object = new LiveStatisticsObject();
        // Counts are parsed one by one through BackgroundDetector.parseNumber; coverUrl and title
        // are copied as they are.
        object.memberCount = BackgroundDetector.parseNumber(model.memberCount);
        object.duration = BackgroundDetector.parseNumber(model.duration);
        object.pv = BackgroundDetector.parseNumber(model.pv);
        object.uv = BackgroundDetector.parseNumber(model.uv);
        object.coverUrl = model.coverUrl;
        object.title = model.title;
        object.onlineCount = BackgroundDetector.parseNumber(model.onlineCount);
        object.praiseCount = BackgroundDetector.parseNumber(model.praiseCount);
        object.messageCount = BackgroundDetector.parseNumber(model.messageCount);
        object.viewerCount = BackgroundDetector.parseNumber(model.viewerCount);
        object.unviewedCount = BackgroundDetector.parseNumber(model.unviewedCount);
        object.recordSeenLevel = BackgroundDetector.parseNumber(model.recordSeenLevel);
        object.recordSeenLevelReason = BackgroundDetector.parseNumber(model.recordSeenLevelReason);
        object.allViewCount = BackgroundDetector.parseNumber(model.allViewCount);
        object.unViewAllCount = BackgroundDetector.parseNumber(model.unViewAllCount);
        object.liveType = BackgroundDetector.parseNumber(model.liveType);
        return object;
    }
}
