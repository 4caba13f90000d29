/*
 * Picker callback that forwards a topic card once a conversation is chosen. It fills a
 * ForwardParamObject with the captured bizId and the topic's id, marks it as a TOPIC forward for
 * the one picked cid, and hands it to CircleShareManager.forwardCard with the share-success
 * string.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.ForwardType;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

import java.util.Arrays;
import java.util.List;

public final class CircleShareManager$2 implements ConversationForwarder.ConversationPickCallback {
    final CircleShareManager shareManager;
    final String bizId;
    final SNPostTopicObject topic;

    public CircleShareManager$2(CircleShareManager this$0, String s, SNPostTopicObject object) {
        this.shareManager = this$0;
        this.bizId = s;
        this.topic = object;
    }

    @Override
    public final void onConversationPicked(String cid) {
        CircleShareManager manager = this.shareManager;
        String topicBizId = this.bizId;
        // The topic id is read when the pick arrives, not when the callback is built.
        long topicId = this.topic.topicId;
        List<String> list = Arrays.asList(new String[]{cid});
        ForwardParamObject param = new ForwardParamObject();
        param.bizId = topicBizId;
        param.forwardId = topicId;
        param.type = ForwardType.TOPIC.getValue();
        if (list != null) {
            param.cids.addAll(list);
        }
        // forwardCard only queues the request; the toast for this string id appears after the RPC
        // succeeds.
        CircleShareManager.forwardCard(manager, param, R.string.and_share_success);
    }
}
