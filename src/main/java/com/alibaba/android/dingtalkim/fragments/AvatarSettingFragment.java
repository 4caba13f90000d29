package com.alibaba.android.dingtalkim.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * Body of AvatarSettingActivity: previews the group avatar and, when the group has an enterprise,
 * lets the user switch to the enterprise icon. The activity sets the fields, calls init(), and
 * reads oldAvatar and useEnterpriseAvatar back when the user is done.
 */
public class AvatarSettingFragment extends Fragment {
    public String oldAvatar;
    public boolean useEnterpriseAvatar;
    public String enterpriseName;
    public int enterpriseNameSuffixIconResId;
    public String enterpriseIcon;
    /** True while a change is still being applied; the activity ignores its menu then. */
    public boolean processing;

    AvatarImageView avatarView;
    CheckBox enterpriseSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new AvatarImageView(inflater.getContext());
        root.addView(avatarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        enterpriseSwitch = new CheckBox(inflater.getContext());
        root.addView(enterpriseSwitch, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Shows the values the activity has set. The enterprise switch shows only with an enterprise icon. */
    public void init() {
        if (enterpriseSwitch == null) {
            return;
        }
        boolean hasEnterprise = !TextUtils.isEmpty(enterpriseIcon);
        enterpriseSwitch.setVisibility(hasEnterprise ? View.VISIBLE : View.GONE);
        enterpriseSwitch.setText(enterpriseName);
        enterpriseSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, enterpriseNameSuffixIconResId, 0);
        enterpriseSwitch.setOnCheckedChangeListener(null);
        enterpriseSwitch.setChecked(hasEnterprise && useEnterpriseAvatar);
        enterpriseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useEnterpriseAvatar = isChecked;
                showAvatar();
            }
        });
        useEnterpriseAvatar = hasEnterprise && useEnterpriseAvatar;
        showAvatar();
    }

    void showAvatar() {
        avatarView.setAvatar(enterpriseName, useEnterpriseAvatar ? enterpriseIcon : oldAvatar);
    }
}
