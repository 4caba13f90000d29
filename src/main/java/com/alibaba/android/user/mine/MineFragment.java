/*
 * Builds the "me" tab. Two rows open the user's own info page and the account security settings,
 * and the profile row shows the current user's nick. The nick is read from the contact interface
 * when the view is created and again on every resume, so changes made on other screens show when
 * the user comes back.
 */
package com.alibaba.android.user.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.rimet.R;

import unnamed.UserNavigator;

/**
 * The "me" tab of the home screen: the signed-in user's name, opening the user's own profile, and
 * the account security settings.
 */
public class MineFragment extends DingtalkBaseFragment {

    private TextView profileRow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        profileRow = (TextView) root.findViewById(R.id.mine_my_profile);
        profileRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNavigator.nav2MyInfoPage(getActivity(), null, false);
            }
        });
        // The security row needs no field, because its listener is set once here and never
        // changed.
        root.findViewById(R.id.mine_account_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNavigator.nav2AccountSafeSettingsPage(getActivity());
            }
        });
        showProfile();
        return root;
    }

    /** The home screen calls this when the tab is tapped again, before it is shown. */
    @Override
    public void onResume() {
        super.onResume();
        showProfile();
    }

    private void showProfile() {
        // Skips calls made before onCreateView has found the row, when there is nothing to fill
        // yet.
        if (profileRow == null) {
            return;
        }
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        // A missing profile or nick writes an empty string, which clears any earlier name instead
        // of leaving it on screen.
        profileRow.setText(me != null && me.nick != null ? me.nick : "");
    }
}
