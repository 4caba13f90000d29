/*
 * Builds a ListAnchorRspObject from an AnchorListResponse by converting the anchor list and
 * turning the end-of-list marker into a boolean. On failure the base class runs first, then the
 * error code goes to MonitorLog.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

final class ListAnchorCallback extends CallbackConverter<AnchorListResponse, ListAnchorRspObject> {

    ListAnchorCallback(Callback<ListAnchorRspObject> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final ListAnchorRspObject convertDo(AnchorListResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Stays null when the response is null, so the Callback then gets null and not an empty
        // page.
        ListAnchorRspObject listAnchorRspObject = null;
        if (internalRsp != null) {
            listAnchorRspObject = new ListAnchorRspObject();
            listAnchorRspObject.anchors = AnchorObject.fromIdl(internalRsp.anchors);
            // isEnd is true only when orDefault yields exactly 1; for example a marker of 1 gives
            // true, while 0 or 2 gives false.
            listAnchorRspObject.isEnd = BackgroundDetector.orDefault(internalRsp.isEnd) == 1;
        }
        return listAnchorRspObject;
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onException(errorCode, reason);
        // The report carries the URL and error code, without the reason.
        MonitorLog.report(getUrl(), errorCode, "");
    }
}
