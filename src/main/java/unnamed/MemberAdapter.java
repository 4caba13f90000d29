/*
 * Backs a list or grid of a message's unread members: setMembers copies the given members into the
 * adapter's own list, and getView reuses or inflates an item_unread_member cell and fills its
 * avatar and name from that member's profile.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a message's unread page, one cell each: avatar and name.
 */
public class MemberAdapter extends BaseAdapter {
    private final Context context;
    private final Message message;
    private final List<MemberItem> members = new ArrayList<>();

    public MemberAdapter(Context context, Message message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Copies rather than keeps the caller's list, and null just clears it; the adapter isn't
     * notified here, so the caller refreshes the view.
     */
    public void setMembers(List<MemberItem> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_unread_member, parent, false);
        UserProfileObject profile = members.get(position).profile;
        // A member without a profile gets a null name and a null media id.
        String name = profile != null ? profile.nick : null;
        ((AvatarImageView) cell.findViewById(R.id.iv_avatar)).setAvatar(name, profile != null ? profile.avatarMediaId : null);
        ((TextView) cell.findViewById(R.id.tv_name)).setText(name);
        return cell;
    }
}
