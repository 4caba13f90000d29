package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a face-to-face group, one cell each with the user's name. The entry with uid -1
 * that the screen appends last stands for the users still to come and shows as an ellipsis.
 */
public class UserGridAdapter extends BaseAdapter {
    private final Context context;
    private List<UserProfileObject> data = new ArrayList<>();

    public UserGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserProfileObject> list) {
        this.data = list != null ? list : new ArrayList<UserProfileObject>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserProfileObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        UserProfileObject user = getItem(position);
        cell.setText(user.uid == -1L ? "\u2026" : (user.nick != null ? user.nick : String.valueOf(user.uid)));
        return cell;
    }
}
