/*
 * Handles channel events for a topic being edited and forwards them to the helper's callback. A
 * "topicEdit" event is read for name, description, cover media id, end time and topic id, and is
 * passed on only when that id matches the helper's topic, posted to the main handler. A
 * "morningMeetingPost" event calls the callback directly on the calling thread. Events with null
 * data or other names are ignored.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

/**
 * 话题编辑
 *
 */
final class TopicEditEventHandler implements ChannelEventHandler {
    final TopicEditHelper helper;

    TopicEditEventHandler(TopicEditHelper topicEditHelper) {
        helper = topicEditHelper;
    }

    @Override
    public final void handleEvent(String namespace, String eventName, boolean isCached, String timeStamp, JSONObject data) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (data != null) {
            final String actionName = "topicEdit";
            if (actionName.equals(eventName)) {
                final String name = data.getString("name");
                final String desc = data.getString("desc");
                final String albumMediaId = data.getString("albumMediaId");
                final String endtime = data.getString("endAt");
                final String curTopicId = data.getString("topicId");
                // A missing or unparsable topicId becomes 0, so it matches only a topic whose id
                // is 0.
                if (helper.topicObject.topicId == NumberUtils.toLong(curTopicId, 0L)) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
                            // The callback is checked inside the runnable, so a callback cleared
                            // after posting is not called.
                            if (helper.callback != null) {
                                helper.callback.onTopicEdited(name, desc, albumMediaId, endtime);
                            }
                        }
                    });
                }
            } else if ("morningMeetingPost".equals(eventName)) {
                if (helper.callback != null) {
                    helper.callback.onMorningMeetingPost();
                }
            }
        }
    }
}
