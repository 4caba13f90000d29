/*
 * Fetches the room code info for the session's meeting from the app service and caches the first
 * successful answer in memory. Later calls return the cached value without a request, and results
 * and failures are posted through MainThreadCallbacks.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.laiwang.protocol.core.Request;

public final class RoomCodeServiceImpl extends ConfService implements RoomCodeService {

    private IConfSession confSession;
    private RoomCodeInfo cachedRoomCodeInfo;

    public RoomCodeServiceImpl(@NonNull IConfSession session) {
        this.confSession = session;
    }

    @Override
    public void getRoomCodeInfo(final ConfResultCallback<RoomCodeInfo> callback) {
        // Only successes are cached, so after a failure or a null result the next call queries the
        // server again.
        if (cachedRoomCodeInfo != null) {
            MainThreadCallbacks.postResult(callback, cachedRoomCodeInfo);
            return;
        }

        // Without a registered app service the call fails at once and no request is made.
        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);
        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }

        MoziQueryRoomCodeInfoModel model = new MoziQueryRoomCodeInfoModel();
        // The query is keyed by the session's conference id, read at call time.
        model.conferenceId = confSession.getConfId();

        appService.queryRoomCodeInfo(model, new LoggingRpcCallback() {

            @Override
            public void onSuccess(Object response) {
                MoziQueryRoomCodeInfoResultModel result = (MoziQueryRoomCodeInfoResultModel) response;
                // A null response is reported as a failure rather than as an empty info.
                if (result == null) {
                    MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no result"));
                } else {
                    RoomCodeInfo info = new RoomCodeInfo();
                    info.roomCode = result.roomCode;
                    info.pstnNumber = result.pstnNum;

                    cachedRoomCodeInfo = info;
                    MainThreadCallbacks.postResult(callback, info);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Throwable cause) {
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(errorCode, errorMsg));
            }

            @Override
            public Request.Builder getRequestBuilder() {
                // Caps this request at 3000 ms on top of the builder's other settings.
                return super.getRequestBuilder().timeout(3000L);
            }

        });
    }

}
