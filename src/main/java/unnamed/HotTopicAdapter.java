/*
 * Lists FeedGroup entries from the inherited items list with one layout and one view type. getView
 * inflates a HotTopicViewHolder only when no view is recycled and keeps it in the view's tag. On
 * every call it records the position and binds the group, which getItemAt returns as null outside
 * the list. getKey turns a group's topic postId into a text key.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class HotTopicAdapter
    extends BaseListAdapter {
    
    private Activity activity;

    //card风格
    private int cardStyle;

    // feedType未使用，卡片风格固定为3
    public HotTopicAdapter(Activity activity, int feedType) {
        super(activity);
        this.activity = activity;
        this.cardStyle = 3;
    }

    /**
     * Also null when items is null or the position is negative, so the holder's bind must accept a
     * null group.
     */
    private FeedGroup getItemAt(int position) {
        FeedGroup feedGroup = null;
        if (items != null && position >= 0 && position < items.size()) {
            feedGroup = (FeedGroup) items.get(position);
        }
        return feedGroup;
    }

    /*holder缓存这种场景下不需要担心不同item的类型不同，item类型完全相同*/
    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        HotTopicViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_circle_hot_topic_layout,
                parent, false);
            holder = new HotTopicViewHolder(view, false, cardStyle);
            holder.itemView.setTag(holder);
            view = holder.itemView;
        } else {
            holder = (HotTopicViewHolder) view.getTag();
        }

        FeedGroup feedGroup = this.getItemAt(pos);
        holder.feedPosition = pos;
        holder.bind(feedGroup, false);
        return view;
    }

    @Override
    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public final int getViewTypeCount() {
        // Must stay 1 because getView casts every recycled view's tag to HotTopicViewHolder.
        return 1;
    }

    //返回String类型的key
    public final String getKey(Object object) {
        //item类型
        FeedGroup feedGroup = (FeedGroup) object;
        //为空，直接返回null
        if (feedGroup == null || feedGroup.topic == null) {
            return null;
        }
        //获取topicId
        String topicId = String.valueOf(feedGroup.topic.postId);
        // The id text goes through NumberUtils.parseLong with a fallback of 0 and back to text, so
        // postId 42 yields "42".
        return String.valueOf(NumberUtils.parseLong(topicId, 0));
    }
    @Override
    @Nullable
    public final CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
