/*
 * Shows at most one chip, the reply count as a plain TextView, for the message and topic given to
 * setData.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

/** The topic panel's entries: one chip, the topic's reply count. */
public class TopicInteractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private Message message;
    private TopicInteractionObject interaction;

    public TopicInteractionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(Message message, TopicInteractionObject interaction) {
        this.message = message;
        this.interaction = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is one item only while both are set and the topic has replies; otherwise the list
        // is empty.
        return message != null && interaction != null && interaction.mReplyCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(new TextView(activity)) {
        };
    }

    /**
     * interaction needs no null check here: binding happens only for the single item, which exists
     * only while interaction is set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(interaction.mReplyCount));
    }
}
