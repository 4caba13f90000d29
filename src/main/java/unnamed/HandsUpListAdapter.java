/*
 * Turns a list of user ids into rows that each show a name and a connect button. The caller sets
 * uidList and onClickListener after construction, and getView reads them on every bind. Each row
 * is built in code once and then reused through convertView, and the name and button inside it are
 * found by their ids.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;

import java.util.List;

/**
 * The users who raised their hands to link mic, a row each with the user's name. For call type 0
 * (the anchor's list) each row has a connect button whose tag is the user's id; its clicks go to
 * onClickListener.
 */
public final class HandsUpListAdapter extends BaseAdapter {
    private final Context context;
    private final int callType;
    public List<Long> uidList;
    public View.OnClickListener onClickListener;

    public HandsUpListAdapter(Context context, int callType) {
        this.context = context;
        this.callType = callType;
    }

    @Override
    public int getCount() {
        // A null uidList shows an empty list instead of failing.
        return uidList == null ? 0 : uidList.size();
    }

    @Override
    public Long getItem(int position) {
        return uidList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows its row's place, not its user, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter builds every row as a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // These padding values are raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            TextView name = new TextView(context);
            name.setId(R.id.tv_name);
            // A width of 0 with weight 1 lets the name take all the space left beside the button.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button connect = new Button(context);
            connect.setId(R.id.btn_connect);
            connect.setText(R.string.dt_live_linkmic_connect);
            row.addView(connect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Long uid = getItem(position);
        // Without a profile or nick the row shows the id itself, so uid 12345 shows "12345", and a
        // null uid shows "null".
        UserProfileObject profile = uid == null ? null : ContactInterface.getInstance().getUserProfile(uid);
        ((TextView) row.findViewById(R.id.tv_name)).setText(profile != null && profile.nick != null
                ? profile.nick : String.valueOf(uid));
        Button connect = (Button) row.findViewById(R.id.btn_connect);
        // Visibility is set on every bind, because a recycled row keeps its earlier state.
        connect.setVisibility(callType == 0 ? View.VISIBLE : View.GONE);
        // The tag carries the uid, so the one shared listener can tell which user's button was
        // clicked.
        connect.setTag(uid);
        connect.setOnClickListener(onClickListener);
        return row;
    }
}
