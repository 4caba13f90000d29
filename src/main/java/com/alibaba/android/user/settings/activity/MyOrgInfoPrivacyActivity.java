/*
 * Lets the user pick one of three visibility options for organization info, stored as 0, 1 or 2.
 * onCreate marks the choice saved in local preferences. A tap sends the new value to the cloud
 * settings service. Only on success does it save the value locally, move the selection indicator
 * and set the activity result; on failure the previous selection stays.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import com.alibaba.android.rimet.R;
import unnamed.PreferenceStore;

public class MyOrgInfoPrivacyActivity extends DingtalkBaseActivity {
    private View onlyFriendSelected;
    private View everyoneSelected;
    private View nobodySelected;
    /**
     * Last value applied by updateSelection; setPrivacyResult returns it to the caller.
     */
    private int orgShowType;

    /** Returns the current privacy choice to the caller. */
    private void setPrivacyResult() {
        Intent intent = new Intent();
        intent.putExtra("intent_key_auth_org_privacy", orgShowType);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info_privacy_list);
        mActionBar.setTitle(R.string.dt_setting_my_org_info_privacy);

        onlyFriendSelected = findViewById(R.id.only_friend_selected);
        everyoneSelected = findViewById(R.id.everyone_selected);
        nobodySelected = findViewById(R.id.nobody_selected);

        // Defaults to 0 when nothing has been saved, so the only-friend indicator starts selected.
        int orgShow = PreferenceStore.get(this, "pref_key_auth_org", Integer.valueOf(0));
        updateSelection(orgShow);
    }

    /**
     * Each row maps to a fixed value: the only-friend row sends 0, the everyone row 1 and the
     * nobody row 2.
     */
    public void onClick(final View v) {
        if (v.getId() == R.id.rl_only_friend_selected) {
            saveAuthOrg(0);

        } else if (v.getId() == R.id.rl_everyone_selected) {
            saveAuthOrg(1);

        } else if (v.getId() == R.id.rl_nobody_selected) {
            saveAuthOrg(2);

        }
    }

    private void updateSelection(int orgShow) {
        orgShowType = orgShow;
        // A value outside 0 to 2 leaves all indicators as they were, although orgShowType still
        // takes that value.
        switch (orgShow) {
            case 0:
                onlyFriendSelected.setVisibility(View.VISIBLE);
                everyoneSelected.setVisibility(View.INVISIBLE);
                nobodySelected.setVisibility(View.INVISIBLE);
                break;
            case 1:
                everyoneSelected.setVisibility(View.VISIBLE);
                onlyFriendSelected.setVisibility(View.INVISIBLE);
                nobodySelected.setVisibility(View.INVISIBLE);
                break;
            case 2:
                nobodySelected.setVisibility(View.VISIBLE);
                onlyFriendSelected.setVisibility(View.INVISIBLE);
                everyoneSelected.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void saveAuthOrg(final int authOrg) {
        // Local state changes only inside onSuccess, so a failed update leaves both the preference
        // and the screen unchanged.
        showLoadingDialog();
        IMEngine.getIMService(CloudSettingService.class)
                .updateSetting("dt_org", "show_auth_org", String.valueOf(authOrg), CloudSetting.EffectScopeType.ALL,
                new Callback() {
            @Override
            public final void onProgress(Object o, int i) {
            }

            @Override
            public final void onSuccess(Object o) {
                dismissLoadingDialog();
                PreferenceStore.put(MyOrgInfoPrivacyActivity.this, "pref_key_auth_org", authOrg);
                updateSelection(authOrg);
                // The result is set without finishing, so the caller receives the latest choice
                // when the user leaves.
                setPrivacyResult();
            }

            @Override
            public final void onException(String code, String reason) {
                dismissLoadingDialog();
            }
        });
    }

}
