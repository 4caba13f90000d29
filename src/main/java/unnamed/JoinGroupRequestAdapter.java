/*
 * Lists pending requests to join the user's groups, one row each, built by getView from the list
 * passed in. Each row first shows the raw conversation id as its title and a relative request
 * time. It then asks the conversation service for that conversation, and swaps in the
 * conversation's title if the row still shows the same request.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/** The requests to join the user's groups: each row the group's title and when it was asked. */
public class JoinGroupRequestAdapter extends BaseAdapter {

    private final Context context;
    private final List<FetchJoinGroupValidationModel> requests;

    public JoinGroupRequestAdapter(Context context, List<FetchJoinGroupValidationModel> requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so getItem is not reached for it.
        return requests == null ? 0 : requests.size();
    }

    @Override
    public FetchJoinGroupValidationModel getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates the layout without
        // attaching it, since the list view attaches rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_join_group_request, parent, false);
        final FetchJoinGroupValidationModel request = getItem(position);
        final TextView title = (TextView) view.findViewById(R.id.tv_group_title);
        TextView time = (TextView) view.findViewById(R.id.tv_request_time);
        // The tag records which conversation the row shows, so the lookup's answer can be checked
        // against it when it arrives.
        title.setTag(request.conversationId);
        title.setText(request.conversationId);
        // createdAt is shown relative to now in minute steps: a request made 300000 ms ago reads
        // as 5 minutes ago. A missing time leaves the field blank.
        time.setText(request.createdAt == null ? null
                : DateUtils.getRelativeTimeSpanString(request.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The row may show another request by now.
                if (conversation != null && request.conversationId != null
                        && request.conversationId.equals(title.getTag())) {
                    title.setText(conversation.title());
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, request.conversationId);
        return view;
    }
}
