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

    /** Told when the add-by-QR-code entry is tapped. */
    public interface QrcodeClickListener {
        void onQrcodeClicked();
    }

    /** The texts shown above the rows: the section header and a tip. */
    public interface HeaderTextProvider {
        String getHeaderText();

        String getTipText();
    }

    public CountListener countListener;
    public QrcodeClickListener qrcodeClickListener;
    public HeaderTextProvider headerTextProvider;
    private final Context context;
    private List<OrgMemberObject> members = new ArrayList<OrgMemberObject>();
    private final List<OrgMemberObject> admins = new ArrayList<OrgMemberObject>();
    private OrgMemberObject currentUser;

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

    /** The creating user, first in the list and sent with the others. */
    public void setCurrentUser(OrgMemberObject user) {
        currentUser = user;
        changed();
    }

    public OrgMemberObject getCurrentUser() {
        return currentUser;
    }

    public List<OrgMemberObject> getAdmins() {
        return admins;
    }

    /** Replaces the admins with the chosen ones (null: none). */
    public void setAdmins(List<OrgMemberObject> list) {
        admins.clear();
        if (list != null) {
            for (OrgMemberObject admin : list) {
                admin.isAdmin = true;
                admins.add(admin);
            }
        }
        changed();
    }

    public int getAdminCount() {
        return admins.size();
    }

    public int getMemberCount() {
        return members.size();
    }

    /** Everyone the org is created with: the current user, the admins, then the members. */
    public List<OrgMemberObject> getAllMembers() {
        List<OrgMemberObject> all = new ArrayList<OrgMemberObject>();
        if (currentUser != null) {
            all.add(currentUser);
        }
        all.addAll(admins);
        all.addAll(members);
        return all;
    }

    /** Puts an edited member (same uid, or same mobile when it has none) in place of the old one. */
    public void updateMember(OrgMemberObject member) {
        List<OrgMemberObject> list = member.isAdmin ? admins : members;
        for (int i = 0; i < list.size(); i++) {
            if (sameMember(list.get(i), member)) {
                list.set(i, member);
                changed();
                return;
            }
        }
    }

    /** Removes the member from list; whether it was there. The caller refreshes. */
    public boolean remove(List<OrgMemberObject> list, OrgMemberObject member) {
        for (int i = 0; i < list.size(); i++) {
            if (sameMember(list.get(i), member)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean sameMember(OrgMemberObject a, OrgMemberObject b) {
        if (a.uid > 0 || b.uid > 0) {
            return a.uid == b.uid;
        }
        return TextUtils.equals(a.mobile, b.mobile) && TextUtils.equals(a.name, b.name);
    }

    /** Redraws the rows and tells the count listener. */
    public void refresh() {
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
        return (currentUser != null ? 1 : 0) + admins.size() + members.size();
    }

    @Override
    public Object getItem(int position) {
        return getAllMembers().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        OrgMemberObject member = (OrgMemberObject) getItem(position);
        row.setText(TextUtils.isEmpty(member.mobile) ? member.name : member.name + "  " + member.mobile);
        return row;
    }
}
