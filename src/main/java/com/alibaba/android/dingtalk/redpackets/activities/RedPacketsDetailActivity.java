/*
 * Shows the details of one red packet group and hosts a detail fragment that receives the
 * identifying data. The sender, group id and type come from a serialized group object when the
 * intent carries one, otherwise from separate extras, and saved state fills in whatever is still
 * missing. A valid sender and a non-empty group id are required; otherwise the screen shows a
 * toast, logs which check failed and closes. The sender, group id and type are saved on state
 * changes so that onCreate can read them back, and the options menu adds a help item that opens a
 * web page.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.fragments.GroupRedPacketsDetailFragment;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;

import java.lang.reflect.Method;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.IntentUtils;
import unnamed.Logger4;
import unnamed.AppStringUtils;

public class RedPacketsDetailActivity extends RedPacketsBaseActivity {
    private long senderId;
    private String clusterId;
    private String packageName;
    private Conversation conversation;
    private RedPacketsClusterObject cluster;
    private RedPacketsClusterPickingStatus pickStatus;

    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSkin(false);
        setContentView(R.layout.activity_redpackets_detail);

        // A serialized group object, when present, takes priority over the loose sender_id,
        // cluster_id and type extras.
        this.cluster = (RedPacketsClusterObject) getIntent().getSerializableExtra("cluster");
        this.pickStatus = (RedPacketsClusterPickingStatus) getIntent().getSerializableExtra("pick_status");
        if (cluster != null) {
            senderId = cluster.sender;
            clusterId = cluster.clusterId;
            this.type = cluster.type;
        } else {
            senderId = getIntent().getLongExtra("sender_id", 0);
            clusterId = getIntent().getStringExtra("cluster_id");
            this.type = getIntent().getIntExtra("type", 0);
        }
        packageName = getIntent().getStringExtra("package_name");
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");

        // restore data from savedInstanceState
        if (savedInstanceState != null) {
            // Saved values are used only for fields the intent left unset, so a type of 0 from the
            // intent is also replaced by the saved type.
            if (senderId <= 0) {
                senderId = savedInstanceState.getLong("senderId");
            }
            if (TextUtils.isEmpty(clusterId)) {
                clusterId = savedInstanceState.getString("clusterId");
            }
            if (this.type <= 0) {
                this.type = savedInstanceState.getInt("type");
            }
        }

        if (senderId > 0 && !TextUtils.isEmpty(clusterId)) {
            // This local copy shadows the field with the same value, and it is what the title
            // choice and the fragment argument use.
            int type = this.type;
            if (mActionBar != null) {
                // Type 2 and type 4 get their own titles and type 0 gets the random title; any
                // other value, such as 1 or 3, falls through to the normal title.
                if (type == 2) {
                    mActionBar.setTitle(R.string.dt_redenvelop_enterprise_title);
                } else if (type == 0) {
                    mActionBar.setTitle(R.string.redpackets_title_random);
                } else if (type == 4) {
                    mActionBar.setTitle(R.string.dt_redenvelop_enterprise);
                } else {
                    mActionBar.setTitle(R.string.redpackets_title_normal);
                }
            }

            GroupRedPacketsDetailFragment fragment = new GroupRedPacketsDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("type", type);

            bundle.putSerializable("cluster", cluster);
            bundle.putSerializable("pick_status", pickStatus);

            bundle.putLong("sender_id", senderId);
            bundle.putString("cluster_id", clusterId);
            bundle.putSerializable("conversation", conversation);

            bundle.putString("package_name", packageName);
            // The message id is read directly from the intent and defaults to 0 when absent; it is
            // not saved with the instance state.
            bundle.putLong("message_id",
                    IntentUtils.getLongExtra(getIntent(), "message_id", 0L));
            fragment.setArguments(bundle);

            // After recreation the fragment manager has already restored the earlier fragment into
            // the container, so the new one is added only when the container is empty; otherwise
            // it is discarded and two copies never stack.
            if (getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.ll_fragment_container, fragment).commit();
            }
        } else {
            AppUtils.showToast(R.string.wrong_arguments);
            // The log names each failed check; for example, senderId 0 with a non-empty clusterId
            // appends only "sendId <= 0, ".
            Logger4.log("red_packets", null, AppStringUtils.concat(
                    "RedPacketsDetailActivity param invalid, ",
                    (senderId <= 0 ? "sendId <= 0, " : ""), (TextUtils.isEmpty(clusterId) ? "clusterId is empty" : "")));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back when the intent did not supply the values.
        outState.putLong("senderId", senderId);
        outState.putString("clusterId", clusterId);
        outState.putInt("type", type);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.isMenuIconEnabled()) {
            try {
                // Reflection on the platform menu class turns on icons for overflow items; any
                // failure is only printed, and the help item is still added.
                Class clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
                Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The id Menu.FIRST + 1 is the value onOptionsItemSelected checks to open the help
            // page.
            MenuItem helpIcon = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.redpackets_menu_help);
            helpIcon.setIcon(R.drawable.redpackets_menu_help);
            helpIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == Menu.FIRST + 1) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://support.example/help?from=app_redpackets");
            MainModuleInterface.getInstance().openWebPage(RedPacketsDetailActivity.this, bundle);
        }
        return super.onOptionsItemSelected(item);
    }
}
