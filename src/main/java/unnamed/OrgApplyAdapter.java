/*
 * Shows the applications with one recycled row layout. notifyDataSetChanged first records the uid
 * of every application that is no longer waiting and then redraws, so removedUserIds grows with
 * each refresh and never shrinks. A waiting row shows only the accept button, which starts the
 * staff screen with the applicant's details. Any other row shows only a status text of agreed or
 * rejected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgApplyObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;

/**
 * The applications to join an organisation: who applied (name, mobile, what they wrote) and where
 * the application stands. A waiting one offers to take the applicant in (the staff screen, which
 * tells the list when they are added); the handled ones' users are kept in removedUserIds.
 */
public class OrgApplyAdapter extends BaseAdapter {
    public final Context context;
    private final ArrayList<OrgApplyObject> applies;
    /** The users whose applications were handled here, as text; null while there are none. */
    public ArrayList<String> removedUserIds;

    public OrgApplyAdapter(Activity activity, ArrayList<OrgApplyObject> applies) {
        this.context = activity;
        this.applies = applies;
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public OrgApplyObject getItem(int position) {
        return applies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items before a row are added or
        // removed.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        for (OrgApplyObject apply : applies) {
            // Null items and items without a profile are skipped here.
            if (apply != null && apply.userProfileObject != null
                    && apply.status != OrgApplyObject.ApplyStatus.WAITING.status) {
                // Created lazily, on the first handled application found.
                if (removedUserIds == null) {
                    removedUserIds = new ArrayList<>();
                }
                String uid = String.valueOf(apply.userProfileObject.uid);
                // Repeated refreshes see the same handled applications again, so a uid is added
                // only once.
                if (!removedUserIds.contains(uid)) {
                    removedUserIds.add(uid);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row has every field below
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org_apply, parent, false);
        }
        final OrgApplyObject apply = getItem(position);
        // Unlike the loop in notifyDataSetChanged, this expects both the item and its profile to
        // be non-null.
        final UserProfileObject profile = apply.userProfileObject;
        // Uses the alias when it is neither null nor empty, otherwise the nick.
        final String name = !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(LoginUtils.formatMobileWithArea(apply));
        ((TextView) convertView.findViewById(R.id.tv_remark)).setText(apply.remark);
        View accept = convertView.findViewById(R.id.btn_accept);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        if (apply.status == OrgApplyObject.ApplyStatus.WAITING.status) {
            accept.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
            // The listener is set again on each bind, so a recycled row never keeps an earlier
            // row's applicant or position.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target screen is named by its class name, not by a class reference.
                    Intent intent = new Intent().setClassName(context,
                            "com.alibaba.android.user.contact.activities.ManageStaffActivity");
                    intent.putExtra("user_id", profile.uid);
                    intent.putExtra("org_id", apply.orgId);
                    intent.putExtra("user_name", name);
                    intent.putExtra("user_mobile", profile.mobile);
                    // Sends the row's position along with the applicant's uid, org id, display
                    // name and mobile.
                    intent.putExtra("list_view_position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            accept.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            // PASSED shows the agreed text. Any other status that is not waiting shows the
            // rejected text.
            status.setText(apply.status == OrgApplyObject.ApplyStatus.PASSED.status
                    ? R.string.dt_user_org_apply_agreed : R.string.dt_org_apply_rejected);
        }
        return convertView;
    }
}
