/*
 * Groups the posts shown under one topic post, with flags for featured and ended state, all
 * decoded by field id. Its getters derive display values from topic: an id, a title, a subtitle
 * and whether the topic's detail carries the morning-meeting setting, and each one checks that
 * topic is present before reading it.
 */
package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;

public final class FeedGroup implements MsgPackDecodable {
    @FieldId(1)
    public Boolean isFeatured;
    @FieldId(2)
    public CirclePostObject topic;
    @FieldId(3)
    public List<Post> posts;
    @FieldId(4)
    public Boolean isEnded;

    /**
     * Returns -1 when topic is absent, and otherwise topic.postId through NumberUtils.getOrDefault
     * with 0 as the fallback, which keeps a missing topic apart from a topic without an id.
     */
    public final long getTopicId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.topic == null ? -1 : NumberUtils.getOrDefault(this.topic.postId, (long) 0);
    }

    /**
     * Gives an empty string only when topic is absent; a topic whose content is null yields null.
     */
    public final String getTopicTitle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String topicTitle = "";
        if (this.topic != null) {
            topicTitle = this.topic.content;
        }
        return topicTitle;
    }

    public final String getTopicSubtitle() {
        return this.topic == null ? "" : this.topic.bizId;
    }

    // True when the topic's activity carries an enabled morning-meeting config entry.
    public final boolean hasMorningMeetingConfig() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean hasMorningMeetingConfig = false;
        if (this.topic != null) {
            TopicDetailModel detailModel = this.topic.extraInfo;
            // Contents are only searched when the detail's topicId is positive; a topicId of 0
            // gives false without looking further.
            if (detailModel != null && detailModel.topicId > 0) {
                List<ContentModel> contents = detailModel.contents;
                if (!CollectionUtils.isEmpty(contents)) {
                    Iterator<ContentModel> iterator = contents.iterator();
                    while (iterator.hasNext()) {
                        ContentModel content = iterator.next();
                        // An entry matches only with contentType 0, title exactly
                        // "dt-morning-meeting" and summary exactly "true"; equals is called on the
                        // constants, so a null title or summary just fails the match.
                        if (content != null && content.contentType.intValue() == 0 && "dt-morning-meeting".equals(content.title) && "true".equals(content.summary)) {
                            return true;
                        }
                    }
                }
            }
        }
        return hasMorningMeetingConfig;
    }

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.isFeatured = (Boolean) value;
                return;
            case 2:
                this.topic = (CirclePostObject) value;
                return;
            case 3:
                this.posts = (List) value;
                return;
            case 4:
                this.isEnded = (Boolean) value;
                return;
            default:
                return;
        }
    }
}
