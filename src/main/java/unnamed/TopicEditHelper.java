/*
 * Holds the state shared by topic editing: the topic, context, listener callback, and the channel
 * and handler fields used with the event handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.pnf.dex2jar1;

/**
 * 话题编辑控制类
 *
 */
public final class TopicEditHelper {
    public SNPostTopicObject topicObject;
    public Context context;
    ChannelInterface channel;
    ChannelEventHandler eventListener;
    /**
     * Receives edit and morning-meeting events from the event handler; it may be null, in which
     * case those events are dropped.
     */
    TopicEditListener callback;
    private String bizId;

    public TopicEditHelper(Context context, String bizId, SNPostTopicObject topicObject, TopicEditListener callback) {
        this.context = context;
        this.bizId = bizId;
        this.topicObject = topicObject;
        this.callback = callback;
    }

    /**
     * 话题编辑的事件监听者
     *
     */
    public interface TopicEditListener {
        /**
         * 话题编辑回调
         */
        void onTopicEdited(String topicName, String topicDesc, String coverMediaId, String endDateTime);

        /**
         * 晨会圈点击事件
         */
        void onMorningMeetingPost();
    }

    /**
     * 获取bizId
     */
    public final String getBizId() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        // A null or empty bizId falls back to the current org id as a string, so the result is
        // never empty.
        if (!TextUtils.isEmpty(bizId)) {
            return bizId;
        }
        return String.valueOf(OrgCenter.getInstance().getCurrentOrgId());
    }
}
