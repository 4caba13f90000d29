/*
 * Backs a grid of conference member tiles from one list that setMembers replaces and appendItem
 * extends, calling notifyDataSetChanged after each change. getView builds a tile of two stacked
 * text views, name above status, and reads those two children back by index when it reuses a
 * recycled tile. The add tile shows "+"; a member shows its display name or nick, and a status
 * label appears only for status-type members that carry status text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.TeleBusinessConfUserObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member grid of the business conference page: each member's name with its status label
 * (host, accepted, no answer, refused), and an add tile at the end.
 */
public class BusinessConfMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<TeleBusinessConfUserObject> items = new ArrayList<>();

    public BusinessConfMemberAdapter(Context context) {
        this.context = context;
    }

    /** Shows these members (a copy of the list), without an add tile. */
    public void setMembers(List<TeleBusinessConfUserObject> members) {
        items.clear();
        if (members != null) {
            // Only the elements are copied, so later changes to the caller's list don't reach the
            // grid.
            items.addAll(members);
        }
        notifyDataSetChanged();
    }

    /** Adds one more tile: the add tile when tail is set, else a member holding data. */
    public void appendItem(Object data, boolean tail) {
        // Appended members get the no-nick type, so getView never shows a status label for them.
        TeleBusinessConfUserObject item = new TeleBusinessConfUserObject(tail
            ? TeleBusinessConfUserObject.ShowType.TailType : TeleBusinessConfUserObject.ShowType.NormalNoNickType);
        item.data = data;
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while getView expects a position below getCount.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is such a tile with two children.
        LinearLayout tile = (LinearLayout) convertView;
        if (tile == null) {
            tile = new LinearLayout(context);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            tile.addView(new TextView(context));
            tile.addView(new TextView(context));
        }
        TextView name = (TextView) tile.getChildAt(0);
        TextView status = (TextView) tile.getChildAt(1);
        TeleBusinessConfUserObject item = items.get(position);
        // A recycled tile may still show an earlier member's status, so the label is hidden before
        // each bind.
        status.setVisibility(View.GONE);
        if (item.showType == TeleBusinessConfUserObject.ShowType.TailType) {
            name.setText("+");
            return tile;
        }
        UserIdentityObject identity = item.data instanceof UserIdentityObject ? (UserIdentityObject) item.data : null;
        // An empty display name falls back to the nick; data of any other type gives an empty
        // name.
        String text = identity == null ? "" : !TextUtils.isEmpty(identity.displayName) ? identity.displayName : identity.nick;
        name.setText(text);
        if (item.showType == TeleBusinessConfUserObject.ShowType.NormalStatusType && item.statusInfo != null
            && !TextUtils.isEmpty(item.statusInfo.text)) {
            status.setVisibility(View.VISIBLE);
            status.setText(item.statusInfo.text);
            // A colour of 0 counts as unset and becomes gray.
            status.setTextColor(item.statusInfo.textColor != 0 ? item.statusInfo.textColor : Color.GRAY);
        }
        return tile;
    }
}
