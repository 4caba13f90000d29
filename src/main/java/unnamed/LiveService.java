/*
 * Declares the asynchronous remote operations for live rooms. They start, pause, resume, stop and
 * close a live; join and leave a channel; place and answer calls and mic-slot requests; moderate
 * viewers; list records and viewers; fetch info and statistics; and run the start, heartbeat and
 * end timing calls. Every method returns void and delivers its result or error through the
 * callback, typed by the expected reply; Void marks calls that report only completion. Many calls
 * take a cid and uuid pair instead of a request object.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.UnwatchDingReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ApplyForWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelApplyWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.LiveDetailObject;
import com.alibaba.android.dingtalk.live.rpc.model.MTopReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordRspV2Object;
import com.alibaba.android.dingtalk.live.rpc.model.ReportReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.wukong.Callback;

import java.util.List;

public interface LiveService {
	void answerCall(CallAnswerReqObject request, Callback<CallAnswerRspObject> callback);

	/**
	 * applyForWheat and cancelApplyWheat take request types from this package but reply with the
	 * shared model response objects.
	 */
	void applyForWheat(ApplyForWheatRequest request, Callback<ApplyForWheatRspObject> callback);

	/**
	 * The request carries the channelId and clientUuid held by SessionIdentityRequest; the reply
	 * is a result code, a message and an extras map.
	 */
	void bindSession(SessionIdentityRequest request, Callback<ExtendedResultResponse> callback);

	void call(CallReqObject request, Callback<CallRspObject> callback);

	void cancelApplyWheat(CancelApplyWheatRequest request, Callback<CancelApplyWheatRspObject> callback);

	void cancelCall(CancelCallReqObject request, Callback<CancelCallRspObject> callback);

	/**
	 * closeLive, pauseLive and resumeLive share one shape: cid and uuid in, completion or failure
	 * out.
	 */
	void closeLive(String cid, String uuid, Callback<Void> callback);

	/**
	 * Record ids are Long here, while muteUsers takes String ids.
	 */
	void deleteLiveRecords(String cid, List<Long> ids, Callback<Void> callback);

	/**
	 * PlayerCallbackController passes null here, so implementations must accept a null callback.
	 */
	void endTiming(EndTimingRequest request, Callback<EndTimingResponse> callback);

	/**
	 * Takes no request; only the callback.
	 */
	void fetchDynamicMessages(Callback<LiveDynamicMsgObject> callback);

	void getLiveDetail(String cid, String uuid, Callback<LiveDetailObject> callback);

	/**
	 * The reply is a LiveStatus, which bundles current and pending live info with the allow and
	 * mute flags.
	 */
	void getLiveInfo(GetLiveInfoRequest request, Callback<LiveStatus> callback);

	void getLiveInfoById(String cid, String uuid, Callback<LiveInfoObject> callback);

	void getLiveInfoForUser(String cid, String uuid, Callback<LiveInfoObject> callback);

	void getLiveStatistics(String cid, String uuid, Callback<LiveStatisticsObject> callback);

	void getRoomDetail(GetRoomDetailRequest request, Callback<RoomDetailResponse> callback);

	void joinChannel(JoinChannelReqObject request, Callback<JoinChannelRspObject> callback);

	void kickUser(KickReqObject request, Callback<KickRspObject> callback);

	void leaveChannel(LeaveChannelReqObject request, Callback<LeaveChannelRspObject> callback);

	void listAnchors(ListAnchorReqObject request, Callback<ListAnchorRspObject> callback);

	/**
	 * The reply wraps its ids in a LongIdList rather than passing a bare list.
	 */
	void listLiveIds(ListLiveIdsRequest request, Callback<LongIdList> callback);

	void listLiveRecords(ListLiveRecordsReqObject request, Callback<ListLiveRecordsRspObject> callback);

	/**
	 * Paging is passed as plain ints; the reply type is the same as listLiveRecords.
	 */
	void listLiveRecordsByPage(int page, int size, Callback<ListLiveRecordsRspObject> callback);

	void listLiveRecordsByRange(int type, int page, int size, Callback<ListLiveRecordsRspObject> callback);

	void listLiveViewers(ListLiveViewersReqObject request, Callback<ListLiveViewersRspObject> callback);

	void listRecommendRecords(ListRecommendRecordsRequest request, Callback<RecommendRecordRspV2Object> callback);

	void muteUsers(String cid, List<String> ids, Callback<Void> callback);

	void pauseLive(String cid, String uuid, Callback<Void> callback);

	/**
	 * queryLiveInfo and queryLiveInfoByType have identical signatures and reply types.
	 */
	void queryLiveInfo(String cid, String uuid, int type, Callback<LiveInfoObject> callback);

	void queryLiveInfoByType(String cid, String uuid, int type, Callback<LiveInfoObject> callback);

	void queryLiveSettings(QueryLiveSettingsRequest request, Callback<LiveSettingsResponse> callback);

	void queryLiveTags(QueryLiveTagsRequest request, Callback<LiveTagsResponse> callback);

	void queryRoomStatus(RoomStatusRequest request, Callback<RoomStatusResponse> callback);

	void queryUser(QueryUserRequest request, Callback<UserQueryResponse> callback);

	void refreshLiveInfo(String cid, String uuid, Callback<LiveInfoObject> callback);

	void reportLive(ReportReqObject request, Callback<ReportRspObject> callback);

	void resumeLive(String cid, String uuid, Callback<Void> callback);

	/**
	 * PlayerCallbackController fills this request with the same channelId, clientUuid, liveType
	 * and timingToken it used for startTiming.
	 */
	void sendHeartbeat(HeartbeatRequest request, Callback<HeartbeatResponse> callback);

	/**
	 * The reply arrives as a raw String, not as a parsed model.
	 */
	void sendMtopRequest(MTopReqObject request, Callback<String> callback);

	/**
	 * setLiveFlag and updateLiveField share a signature: cid, uuid and one string value, with
	 * completion only.
	 */
	void setLiveFlag(String cid, String uuid, String value, Callback<Void> callback);

	void startLive(StartLiveReqObject request, Callback<StartLiveRspObject> callback);

	/**
	 * TimingCallback handles the reply: it raises a positive intervalSeconds below 180 to 180 and
	 * then schedules the first heartbeat.
	 */
	void startTiming(StartTimingRequest request, Callback<TimingConfig> callback);

	void stopLive(StopLiveReqObject request, Callback<StopLiveRspObject> callback);

	/**
	 * Takes a AsyncCallback, not a Callback, unlike every other method here.
	 */
	void unwatchDing(UnwatchDingReqModel request, AsyncCallback<Void> callback);

	/**
	 * The callback receives a list of AnchorObject rather than Void.
	 */
	void updateAnchors(String cid, List<AnchorObject> anchors, Callback<List<AnchorObject>> callback);

	void updateLiveField(String cid, String uuid, String value, Callback<Void> callback);
}
