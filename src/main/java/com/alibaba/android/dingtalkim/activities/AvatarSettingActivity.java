/*
 * Hosts an avatar-setting screen. onCreate copies the avatar and enterprise-icon extras from the
 * launching intent into the embedded AvatarSettingFragment, then calls its init. The action bar
 * offers a finish item or a next item, depending on the avatar_setting_mode extra. Finishing reads
 * the fragment's oldAvatar and useEnterpriseAvatar back and returns them, either as an activity
 * result or as a local broadcast tagged with the caller's request code. The fragment's processing
 * flag gates both actions.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.fragments.AvatarSettingFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.IconLoader;
import com.alibaba.android.rimet.R;

public class AvatarSettingActivity extends IMBaseActivity {
    private final int finishMenuId;
    private final int nextMenuId;
    AvatarSettingFragment fragment;
    /**
     * When true, the result leaves as a local broadcast instead of through setResult, and
     * requestCode (default 0) is added to it so receivers can tell which caller asked.
     */
    private boolean sendResultByBroadcast = false;
    private int requestCode = 0;
    /**
     * Mode 0 adds a finish item, mode 1 adds a next item, and any other value adds no item of its
     * own.
     */
    private int avatarSettingMode;

    public AvatarSettingActivity() {
        this.finishMenuId = 1;
        this.nextMenuId = 2;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_avatar_setting_activity);
        this.sendResultByBroadcast = getIntent().getBooleanExtra("send_result_by_broadcast", false);
        this.requestCode = getIntent().getIntExtra("request_code", 0);
        String oldAvatar = getIntent().getStringExtra("avatar");
        boolean useEnterpriseAvatar = getIntent().getBooleanExtra("use_enterprise_icon", false);
        String enterpriseName = getIntent().getStringExtra("enterprise_name");
        int enterpriseNameSuffixIconResId = getIntent().getIntExtra("enterprise_name_suffix_icon_res_id", 0);
        String enterpriseIcon = getIntent().getStringExtra("enterprise_icon");
        String title = getIntent().getStringExtra("title");
        this.avatarSettingMode = getIntent().getIntExtra("avatar_setting_mode", 0);
        // The fragment is declared in the layout, so it can only be found after setContentView;
        // its fields are all assigned before init() is called.
        this.fragment = (AvatarSettingFragment) getSupportFragmentManager().findFragmentById(R.id.inner_fragment);
        this.fragment.oldAvatar = oldAvatar;
        this.fragment.useEnterpriseAvatar = useEnterpriseAvatar;
        this.fragment.enterpriseName = enterpriseName;
        this.fragment.enterpriseNameSuffixIconResId = enterpriseNameSuffixIconResId;
        this.fragment.enterpriseIcon = enterpriseIcon;
        this.fragment.init();
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.avatarSettingMode == 0) {
            MenuItem okItem = menu.add(0, 1, 0, getString(R.string.dt_accessibility_finish));
            okItem.setIcon(IconLoader.getIconDrawable(R.string.icon_wd_finish));
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the icon stays in the action bar instead of
            // the overflow menu.
            okItem.setShowAsAction(2);
        } else if (this.avatarSettingMode == 1) {
            MenuItem nextItem = menu.add(0, 2, 0, getString(R.string.dt_accessibility_next));
            nextItem.setIcon(IconLoader.getIconDrawable(R.string.icon_backarrow_right));
            nextItem.setShowAsAction(2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // While the fragment reports processing, a tap does nothing: the screen stays open
                // and nothing is returned.
                if (this.fragment != null && !this.fragment.processing) {
                    Intent intent = new Intent();
                    intent.setAction("intent_key_set_avatar_action");
                    // The values are read from the fragment at tap time, not from the original
                    // intent extras.
                    intent.putExtra("avatar", this.fragment.oldAvatar);
                    intent.putExtra("use_enterprise_icon", this.fragment.useEnterpriseAvatar);
                    if (!this.sendResultByBroadcast) {
                        // -1 is Activity.RESULT_OK.
                        setResult(-1, intent);
                    } else {
                        intent.putExtra("request_code", this.requestCode);
                        // Same action and extras as the result intent plus request_code;
                        // LocalBroadcastManager delivers it only to receivers registered in this
                        // process.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    finish();
                }
                break;
            case 2:
                // The next item returns nothing itself; it opens a page through the NAVIGATOR
                // artifact and hands it a callback built on this activity.
                if (this.fragment != null && !this.fragment.processing) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/im/group_name_setting.html", new AvatarSettingActivity$1(this));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
