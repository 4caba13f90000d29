/*
 * Forwards the live module's calls to back-end proxies fetched from BackEnd.get: most go to
 * LiveService, and the rest go to LiveExtraService. Some methods are aliases that add only a name,
 * such as listViewers and getStatistics. Every method passes its arguments and callback to the
 * proxy as given and keeps no state.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.UnwatchDingReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LiveDetailObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;

import java.util.List;

/**
 * The live module's server calls, under the names its screens use. Each call goes to the live-room
 * service ({@link LiveService}) or, for the calls that it does not hold, to {@link LiveExtraService};
 * both are served by the back end. Results and failures reach the passed callback.
 */
public final class LiveApi {

    /** The live server's calls that {@link LiveService} does not declare. */
    public interface LiveExtraService {
        void deleteAnchors(String cid, List<Long> uids, Callback<Void> callback);

        void renameLiveRecord(String cid, String liveUuid, String title, Callback<Void> callback);

        void updateLiveSwitch(String cid, String switchValue, Callback<Void> callback);

        void shareTo(QueryLiveSettingsRequest request, Callback<LiveSettingsResponse> callback);

        void subscribe(LiveSubscribeRequest request, Callback<Void> callback);

        void cancelApplyForWheat(LiveRequest request, Callback<Void> callback);

        void applyForWheat(StringPairMessage message, Callback<Void> callback);

        void leaveLive(LiveLeaveRequest request, Callback<Void> callback);

        void deleteLiveRecord(String cid, String liveUuid, Callback<Void> callback);
    }

    /**
     * Created once at class load; the instance has no fields, so every caller shares one stateless
     * object.
     */
    private static final LiveApi INSTANCE = new LiveApi();

    private LiveApi() {
    }

    public static LiveApi getInstance() {
        return INSTANCE;
    }

    /**
     * Public, so callers may also reach LiveService directly; BackEnd.get is asked on each call,
     * and no proxy is held in a field.
     */
    public static LiveService getLiveService() {
        return BackEnd.get(LiveService.class);
    }

    /**
     * Proxy for the calls LiveService lacks, fetched the same way on each use.
     */
    private static LiveExtraService extra() {
        return BackEnd.get(LiveExtraService.class);
    }

    /**
     * The only call here that takes an AsyncCallback instead of a Callback; it is passed to
     * unwatchDing unchanged.
     */
    public void sendUnwatchDing(UnwatchDingReqModel request, AsyncCallback<Void> callback) {
        getLiveService().unwatchDing(request, callback);
    }

    public void listLiveViewers(ListLiveViewersReqObject request, Callback<ListLiveViewersRspObject> callback) {
        getLiveService().listLiveViewers(request, callback);
    }

    /**
     * Same call as listLiveViewers under another name.
     */
    public void listViewers(ListLiveViewersReqObject request, Callback<ListLiveViewersRspObject> callback) {
        listLiveViewers(request, callback);
    }

    /**
     * Passes cid and liveUuid straight to LiveService.getLiveStatistics.
     */
    public void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback) {
        getLiveService().getLiveStatistics(cid, liveUuid, callback);
    }

    /**
     * Same call as getLiveStatistics under another name.
     */
    public void getStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback) {
        getLiveStatistics(cid, liveUuid, callback);
    }

    public void getLiveDetail(String cid, String liveUuid, Callback<LiveDetailObject> callback) {
        getLiveService().getLiveDetail(cid, liveUuid, callback);
    }

    /**
     * Goes to LiveService.updateAnchors with the same cid and anchor list.
     */
    public void addAnchors(String cid, List<AnchorObject> anchors, Callback callback) {
        getLiveService().updateAnchors(cid, anchors, callback);
    }

    public void listAnchors(ListAnchorReqObject request, Callback callback) {
        getLiveService().listAnchors(request, callback);
    }

    /**
     * Removal goes to LiveExtraService.deleteAnchors and names anchors by user id rather than by
     * AnchorObject.
     */
    public void delAnchors(String cid, List<Long> uids, Callback callback) {
        extra().deleteAnchors(cid, uids, callback);
    }

    public void queryUser(QueryUserRequest request, Callback callback) {
        getLiveService().queryUser(request, callback);
    }

    public void stopLive(StopLiveReqObject request, Callback callback) {
        getLiveService().stopLive(request, callback);
    }

    /**
     * Goes to LiveExtraService, and the QueryLiveSettingsRequest is answered with a
     * LiveSettingsResponse.
     */
    public void shareTo(QueryLiveSettingsRequest request, Callback<LiveSettingsResponse> callback) {
        extra().shareTo(request, callback);
    }

    /** The record's public (shared) state: the live info as the user sees it. */
    public void getPublicTypeInfo(String cid, String liveUuid, Callback callback) {
        getLiveService().getLiveInfoForUser(cid, liveUuid, callback);
    }

    /**
     * Goes to LiveService.queryLiveInfoByType with publicType as the type; the callback gets the
     * LiveInfoObject it returns.
     */
    public void updatePublicType(String cid, String liveUuid, int publicType, Callback<LiveInfoObject> callback) {
        getLiveService().queryLiveInfoByType(cid, liveUuid, publicType, callback);
    }

    /**
     * Renaming is one of the LiveExtraService calls, with the new title passed as given.
     */
    public void renameLiveRecord(String cid, String liveUuid, String title, Callback callback) {
        extra().renameLiveRecord(cid, liveUuid, title, callback);
    }

    public void listRecords(ListLiveRecordsReqObject request, Callback<ListLiveRecordsRspObject> callback) {
        getLiveService().listLiveRecords(request, callback);
    }

    /**
     * Paged listing without a request object; the page and size numbers go to
     * listLiveRecordsByPage unchanged.
     */
    public void listRecordsByPage(int page, int size, Callback<ListLiveRecordsRspObject> callback) {
        getLiveService().listLiveRecordsByPage(page, size, callback);
    }

    /**
     * Goes to listLiveRecordsByRange, with type as its first argument ahead of page and size.
     */
    public void listRecordsByType(int type, int page, int size, Callback<ListLiveRecordsRspObject> callback) {
        getLiveService().listLiveRecordsByRange(type, page, size, callback);
    }

    /**
     * Goes to LiveService.bindSession with the request as given.
     */
    public void requestSession(SessionIdentityRequest request, Callback callback) {
        getLiveService().bindSession(request, callback);
    }

    /**
     * switchValue travels as a string to LiveExtraService.updateLiveSwitch.
     */
    public void updateLiveSwitch(String cid, String switchValue, Callback<Void> callback) {
        extra().updateLiveSwitch(cid, switchValue, callback);
    }

    /**
     * Takes no request; only the callback is passed to fetchDynamicMessages.
     */
    public void fetchDynamicMsg(Callback<LiveDynamicMsgObject> callback) {
        getLiveService().fetchDynamicMessages(callback);
    }

    public void getLiveInfo(GetLiveInfoRequest request, Callback callback) {
        getLiveService().getLiveInfo(request, callback);
    }

    public void sendHeartbeat(HeartbeatRequest request, Callback<HeartbeatResponse> callback) {
        getLiveService().sendHeartbeat(request, callback);
    }

    public void startTiming(StartTimingRequest request, Callback callback) {
        getLiveService().startTiming(request, callback);
    }

    /**
     * Unlike startTiming, this method types its callback with EndTimingResponse.
     */
    public void endTiming(EndTimingRequest request, Callback<EndTimingResponse> callback) {
        getLiveService().endTiming(request, callback);
    }

    public void subscribe(LiveSubscribeRequest request, Callback callback) {
        extra().subscribe(request, callback);
    }

    /**
     * Goes to LiveExtraService.cancelApplyForWheat with the LiveRequest as given.
     */
    public void sendRequest(LiveRequest request, Callback callback) {
        extra().cancelApplyForWheat(request, callback);
    }

    public void joinChannel(JoinChannelReqObject request, Callback callback) {
        getLiveService().joinChannel(request, callback);
    }

    public void leaveChannel(LeaveChannelReqObject request, Callback callback) {
        getLiveService().leaveChannel(request, callback);
    }

    /**
     * Among the call methods, call and cancelCall keep their names on LiveService, while answer
     * maps to answerCall, kick to kickUser and reportStatus to reportLive.
     */
    public void call(CallReqObject request, Callback callback) {
        getLiveService().call(request, callback);
    }

    public void cancelCall(CancelCallReqObject request, Callback callback) {
        getLiveService().cancelCall(request, callback);
    }

    public void answer(CallAnswerReqObject request, Callback callback) {
        getLiveService().answerCall(request, callback);
    }

    public void kick(KickReqObject request, Callback callback) {
        getLiveService().kickUser(request, callback);
    }

    public void reportStatus(ReportReqObject request, Callback callback) {
        getLiveService().reportLive(request, callback);
    }

    /**
     * Goes to LiveExtraService.applyForWheat with the StringPairMessage as given.
     */
    public void applyForWheat(StringPairMessage message, Callback callback) {
        extra().applyForWheat(message, callback);
    }

    /**
     * Leaving goes to LiveExtraService, with a callback that receives no result value.
     */
    public void leaveLive(LiveLeaveRequest request, Callback<Void> callback) {
        extra().leaveLive(request, callback);
    }

    /**
     * Goes to LiveService.listRecommendRecords with the request as given.
     */
    public void listRecommendRecords(ListRecommendRecordsRequest request, Callback callback) {
        getLiveService().listRecommendRecords(request, callback);
    }

    /**
     * Deletion goes to LiveExtraService.deleteLiveRecord by conversation id and live uuid.
     */
    public void deleteLiveRecord(String cid, String liveUuid, Callback<Void> callback) {
        extra().deleteLiveRecord(cid, liveUuid, callback);
    }
}
