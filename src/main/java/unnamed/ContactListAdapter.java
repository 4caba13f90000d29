/*
 * Backs a list view with user profiles and, when a ChooseControl is attached, reads and changes
 * its selection. getView rebinds each row on every call, listeners included, because rows are
 * recycled. Selection changes made through toggle refresh the whole list with
 * notifyDataSetChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * People in a contact list, one row each: avatar and name (the name map's, else alias, else
 * nick). In browse mode (2) a row opens the person's profile; with a selection manager, mode 1
 * picks the person and confirms at once, and the other modes check and uncheck the row.
 */
public class ContactListAdapter extends BaseAdapter {

    private final Context context;
    private final int chooseMode;
    public List<UserProfileObject> profiles = new ArrayList<UserProfileObject>();
    /** The org whose member profiles are opened from the list. */
    public long enterpriseOid;
    /**
     * May be null. Then rows show no check box, and a row click only opens the profile in mode 2.
     */
    public ChooseControl selectionManager;
    /** Names by uid that replace the profile's. */
    public Map<Long, String> nameMap;

    public ContactListAdapter(Context context, int chooseMode) {
        this.context = context;
        this.chooseMode = chooseMode;
    }

    public void setData(List<UserProfileObject> list) {
        // setData and clear replace the list rather than change it, and they never leave it null.
        profiles = list != null ? list : new ArrayList<UserProfileObject>();
        notifyDataSetChanged();
    }

    public void setUserProfiles(List<UserProfileObject> list) {
        setData(list);
    }

    public void clear() {
        profiles = new ArrayList<UserProfileObject>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public UserProfileObject getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old state, so every view and listener below is set again for
        // this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.tower_select_list_item, parent, false);
        final UserProfileObject profile = getItem(position);
        final CheckBox check = (CheckBox) view.findViewById(R.id.checkbox);
        // An empty mapped name falls through to the alias, and an empty alias falls through to the
        // nick.
        String name = nameMap != null && !TextUtils.isEmpty(nameMap.get(profile.uid)) ? nameMap.get(profile.uid)
                : !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(name);
        ((AvatarImageView) view.findViewById(R.id.tv_avatar)).showAvatar(name, profile.avatarMediaId,
                parent instanceof AbsListView ? parent : null);
        final UserIdentityObject identity = UserIdentityObject.getUserIdentityObject(profile);
        // The chooser is captured here, so a later click uses the manager that was attached when
        // the row was bound.
        final ChooseControl chooser = selectionManager;
        // The box shows only when there is a chooser and the mode is neither 1 nor 2, for example
        // mode 0 with a chooser.
        boolean checkable = chooser != null && chooseMode != 1 && chooseMode != 2;
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Clears the listener left from the recycled row, so a hidden box keeps no stale handler.
        check.setOnClickListener(null);
        if (checkable) {
            boolean disabled = chooser.isDisabled(identity);
            check.setEnabled(!disabled);
            // A disabled person shows as checked but cannot be changed.
            check.setChecked(disabled || chooser.isSelected(identity));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(chooser, identity);
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chooser, a click opens the profile only in mode 2 and otherwise does
                // nothing. Opening the profile also needs an Activity context.
                if (chooseMode == 2 || chooser == null) {
                    if (chooseMode == 2 && context instanceof Activity) {
                        ContactInterface.getInstance().showUserProfile((Activity) context, profile.uid, enterpriseOid, null, 0);
                    }
                } else if (chooseMode == 1) {
                    // An already selected person is confirmed again without a new select. If
                    // select returns false, no confirmation is sent.
                    if (!chooser.isDisabled(identity) && (chooser.isSelected(identity) || chooser.select(identity))
                            && chooser.listener != null) {
                        chooser.listener.onSelectConfirmed(SelectModel.fromUser(identity));
                    }
                } else {
                    toggle(chooser, identity);
                }
            }
        });
        return view;
    }

    @SuppressWarnings("unchecked")
    private void toggle(ChooseControl chooser, UserIdentityObject identity) {
        if (!chooser.isDisabled(identity)) {
            if (chooser.isSelected(identity)) {
                chooser.deselect(identity, true);
            } else {
                chooser.select(identity);
            }
        }
        // Refreshes every row so the boxes show the current selection, even when nothing changed,
        // as for a disabled person.
        notifyDataSetChanged();
    }
}
