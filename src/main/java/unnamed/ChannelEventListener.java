/*
 * Handles the channel events that the presenter subscribes to in clearDraft, with one handler for
 * both event names. A "ranklist2app" event is parsed into a rank-list attachment, which is stored
 * on the presenter for openRankList and then shown in the view through the main handler. A
 * "morningMeetingPost" event whose status is "cancel" empties the view. Events with null data are
 * dropped before they are logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.fastjson.JSONObject;

final class ChannelEventListener implements ChannelEventHandler {
    final CirclePostPresenterImpl presenter;

    ChannelEventListener(CirclePostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleEvent(String nameSpace, String eventName, boolean result, String errorMessage,
                            JSONObject data) {
        if (data == null) {
            return;
        }
        CircleLogger.logCircleMessage("[CirclePostPresenter] subscribeChannel handleEvent eventName=",
                                      eventName, ", data=", data.toJSONString());
        if (TextUtils.equals("ranklist2app", eventName)) {
            // 处理通道返回的榜单数据
            CirclePostPresenterImpl presenter = this.presenter;
            DynamicRankListAttachmentObject rankListAttachmentObject =
                DynamicRankListAttachmentObject.parseJsonObject(data);
            if (rankListAttachmentObject == null) {
                CircleLogger.logCircleMessage("[CirclePostPresenter] rankListAttachmentObject=null .");
            } else {
                // The field is set before the post, so openRankList sees the new data even before
                // the posted RankListRunnable updates the view.
                presenter.rankListAttachment = rankListAttachmentObject;
                MainHandler.getHandler().post(new RankListRunnable(presenter, rankListAttachmentObject));
            }
        } else if("morningMeetingPost".equals(eventName)){
            // Any other status leaves the view unchanged.
            String status = data.getString("status");
            if("cancel".equals(status)){
                presenter.view.showEmpty();
            }
        }
    }
}
