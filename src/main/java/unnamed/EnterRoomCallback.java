/*
 * Receives the answer to an enter-room request and, when both the decoded details and the
 * manager's room view exist, pushes the refreshed live details into that view. Otherwise, and on
 * any request error, it only logs.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.LiveDetailObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class EnterRoomCallback implements Callback {
    final LivePlayerManager playerManager;

    EnterRoomCallback(LivePlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The cast assumes the request answers with a RoomDetailResponse; a different type would
        // throw here.
        LiveDetailObject liveDetailObject = LiveDetailObject.fromIdl((RoomDetailResponse) data);
        // Each missing piece adds its own suffix. If both are null, the log reads "failed refresh
        // after enterRoom, enterRoomRspModel is null, mLivePlayer is null".
        if (liveDetailObject == null || this.playerManager.liveRoom == null) {
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("failed refresh after enterRoom");
            if (liveDetailObject == null) {
                sb.append(", enterRoomRspModel is null");
            }

            if (this.playerManager.liveRoom == null) {
                sb.append(", mLivePlayer is null");
            }

            LiveLogger.log(sb.toString());
            return;
        }
        this.playerManager.liveRoom.updateLiveDetail(liveDetailObject);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(AppStringUtils.join("enter room rpc failed, code=", errorCode, ", reason=", reason));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
