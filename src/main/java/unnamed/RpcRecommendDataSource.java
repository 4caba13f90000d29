/*
 * Each refresh asks the chat recommend service for the recommend list and hands the list's
 * recommendObjects to the ChatRecommendManager singleton. A null response and service errors are
 * only logged, and nothing is retried here.
 */
package unnamed;

import android.support.annotation.MainThread;

import com.alibaba.android.dingtalkim.models.ChatRecommendListObject;
import com.pnf.dex2jar4;

/**
 * description: request recommend data and hand it to the recommend manager
 */
public final class RpcRecommendDataSource implements RpcDataSource<ChatRecommendListObject> {
    @Override
    public final void refresh() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        ChatLogger.log("RpcDataSourceImpl", "recommend data too long 2, start fetch ...");
        ConversationHub.getInstance().getChatRecommendService().fetchChatRecommend(new AsyncCallback<ChatRecommendListObject>() {
            public final void onProgress(ChatRecommendListObject data, int progress) {
                
            }

            @MainThread
            @Override
            public final void onDataReceived(ChatRecommendListObject chatRecommendListObject) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                if (chatRecommendListObject != null) {
                    // The manager receives the response's recommendObjects as they arrive; a null
                    // response never reaches it.
                    ChatRecommendManager.Holder.getInstance().updateRecommendObjects(chatRecommendListObject.recommendObjects);
                } else {
                    ChatLogger.log("RpcDataSourceImpl", "get chat recommend object null");
                }
            }

            @MainThread
            @Override
            public final void onException(String code, String reason) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                ChatLogger.log("RpcDataSourceImpl", AppStringUtils.concat("fetch chat recommend data error, code:", code, ", reason:", reason));
            }
        });
    }
}
