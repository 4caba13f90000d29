/*
 * Keeps its own copy of the member ids from setUserIds and builds one row per id, reusing recycled
 * rows. A row shows a name already known for the member in this conversation. Otherwise it shows
 * the raw id and asks for the name, writing the answer only if the row still shows that member.
 * The remove button hands the row's user id to the listener, which decides what removing means.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a conversation that may be removed, one row each: the name they show under in the
 * conversation and a remove button that tells the listener.
 */
public final class RemovableMemberListAdapter extends BaseAdapter {

    public interface MemberAdapterListener {
        void onRemoveClicked(long userId);
    }

    public MemberAdapterListener listener;

    private final Context context;
    private final Conversation conversation;
    private final DingtalkBaseConsts.NAME_SCHEME nameScheme;
    private final List<Long> userIds = new ArrayList<Long>();

    public RemovableMemberListAdapter(Context context, Conversation conversation, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
        this.context = context;
        this.conversation = conversation;
        this.nameScheme = nameScheme;
    }

    /**
     * The ids are copied, so later changes to the caller's list don't reach the adapter; null
     * leaves the list empty.
     */
    public void setUserIds(List<Long> ids) {
        userIds.clear();
        if (ids != null) {
            userIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userIds.size();
    }

    @Override
    public Long getItem(int position) {
        return userIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The user id doubles as the row id.
        return userIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_item_removable_member, parent, false);
        final long uid = userIds.get(position);
        final TextView name = (TextView) row.findViewById(R.id.tv_name);
        // The tag records which member the row shows now. A recycled row gets a new tag, which
        // lets a late name answer see that it no longer applies.
        name.setTag(uid);
        String cid = conversation.conversationId();
        NameResult known = NameInterface.getInstance().getName(cid, 0L, uid, nameScheme);
        if (known != null && known.hasName()) {
            name.setText(known.displayName);
        } else {
            // The id stands in until a name arrives, and stays if the fetch fails, since failures
            // and progress are ignored below.
            name.setText(String.valueOf(uid));
            NameInterface.getInstance().fetchName(cid, 0L, uid, nameScheme, CallbackProxyFactory.<Callback<NameResult>>create(
                    new Callback<NameResult>() {
                        @Override
                        public void onSuccess(NameResult result) {
                            // If the row was bound to uid 7 and then reused for uid 9, the answer
                            // for 7 finds tag 9 and leaves the text alone.
                            if (result != null && result.hasName() && Long.valueOf(uid).equals(name.getTag())) {
                                name.setText(result.displayName);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                        }

                        @Override
                        public void onProgress(NameResult data, int progress) {
                        }
                    }, Callback.class, context));
        }
        // Set anew on each bind so that a recycled row reports its current uid.
        row.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemoveClicked(uid);
                }
            }
        });
        return row;
    }
}
