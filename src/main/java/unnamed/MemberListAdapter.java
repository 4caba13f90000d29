/*
 * Shows conference members in a list, binding each row view to one member, the shared session and
 * the page item.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.view.TeleConfMemberListItemView;

import java.util.List;

/**
 * Mozi member show adapter
 *
 */
public final class MemberListAdapter extends BaseAdapter {

    public List<ConfMember> members;
    public IConfSession session;

    public ConfPageItem pageItem;

    @Override
    public int getCount() {
        // A null member list counts as empty.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids follow positions rather than members.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeleConfMemberListItemView memberListItemView;
        // Recycled rows are reused, so any convertView must be a TeleConfMemberListItemView
        // created here.
        if (convertView == null) {
            memberListItemView = new TeleConfMemberListItemView(parent.getContext());
        } else {
            memberListItemView = (TeleConfMemberListItemView) convertView;
        }
        memberListItemView.setFragmentProxy(pageItem);
        if (members != null) {
            IConfSession currentSession = session;
            ConfMember member = members.get(position);
            memberListItemView.session = currentSession;
            // move the state listener from the previously bound member to the new one
            if (memberListItemView.member != null) {
                memberListItemView.member.removeStateChangeListener(memberListItemView);
            }
            memberListItemView.member = member;
            if (memberListItemView.member != null) {
                memberListItemView.member.addStateChangeListener(memberListItemView);
            }
            // Refresh runs only after the session and member are set, so the row draws the newly
            // bound member.
            memberListItemView.refresh();
        }
        return memberListItemView;
    }
}
