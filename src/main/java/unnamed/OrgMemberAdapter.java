package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;

import java.util.ArrayList;
import java.util.List;

/** The members added on the create-team screen, a row each (name and mobile). */
public class OrgMemberAdapter extends BaseAdapter {

    /** Told the member count whenever the list changes. */
    public interface CountListener {
        void onMemberCountChanged(int count);
    }

    public CountListener countListener;
    private final Context context;
    private List<OrgMemberObject> members = new ArrayList<OrgMemberObject>();

    public OrgMemberAdapter(Context context) {
        this.context = context;
    }

    public List<OrgMemberObject> getMembers() {
        return members;
    }

    /** Replaces the list (null: empty). */
    public void setMembers(List<OrgMemberObject> list) {
        members = list != null ? new ArrayList<OrgMemberObject>(list) : new ArrayList<OrgMemberObject>();
        changed();
    }

    public void appendMembers(List<OrgMemberObject> list) {
        if (list != null) {
            members.addAll(list);
        }
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onMemberCountChanged(getCount());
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        OrgMemberObject member = members.get(position);
        row.setText(TextUtils.isEmpty(member.mobile) ? member.name : member.name + "  " + member.mobile);
        return row;
    }
}
