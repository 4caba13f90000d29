/*
 * Hosts a ConcernListFragment that shows the users being followed, and changes that list in
 * response to local broadcasts. onCreate adds the fragment to ll_content and registers
 * actionReceiver for four actions, and onDestroy unregisters it. The add menu item opens the
 * contact picker with an identifier tag, and the receiver acts on a choose-people broadcast only
 * when it carries that same tag. The receiver reads and changes the fragment's userList, adapter
 * and loadingView fields directly, and calls refreshList and updateEmptyView when it needs them.
 */
package com.alibaba.android.user.contact.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.fragments.ConcernListFragment;
import com.alibaba.android.user.contact.fragments.ConcernListFragment$6;
import com.alibaba.android.user.contact.fragments.ConcernListFragment$7;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.ConcernService;
import unnamed.AsyncCallback;
import unnamed.R;
import unnamed.UnconcernService;

public class ConcernListActivity extends UserBaseActivity {
    /**
     * Id of the only menu item this activity adds. onOptionsItemSelected matches against it, so
     * both places must use this field.
     */
    private final int addMenuId = 1;
    private ConcernListFragment concernFragment;
    private LocalBroadcastManager broadcastHelper;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added into R.id.ll_content, so that container must exist in this layout.
        this.setContentView(R.layout.user_activity_attendance_list);
        // Kept as a field so the anonymous IntentRewriter in onOptionsItemSelected can read
        // strings through the activity.
        context = this;
        mActionBar.setTitle(R.string.concern_title);
        concernFragment = new ConcernListFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_content, concernFragment);
        transaction.commit();

        // Each action here must match one of the strings tested in actionReceiver, because an
        // action left out of the filter is never delivered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        intentFilter.addAction("com.workapp.concern.list.item.delete.and.unconcern");
        intentFilter.addAction("com.workapp.concern.list.item.delete");
        intentFilter.addAction("com.workapp.concern.list.item.add");

        broadcastHelper = LocalBroadcastManager.getInstance(this);
        // Paired with unregisterReceiver in onDestroy. Registering anywhere else would break that
        // pairing.
        broadcastHelper.registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the add entry in the action bar instead of the overflow
        // menu.
        menu.add(0, addMenuId, 0, R.string.concern_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After starting navigation the method returns false instead of passing the item to super.
        if (item.getItemId() == addMenuId) {
            // 从联系人添加
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // The activity_identify value must stay identical to the string checked in
                    // actionReceiver. Otherwise the picked contact is ignored.
                    intent.putExtra("choose_mode", 1);
                    intent.putExtra("title", context.getString(R.string.select_contact_title));
                    intent.putExtra("show_local_contact", false);
                    intent.putExtra("hide_org_external", false);
                    intent.putExtra("activity_identify", "IDENTIFIY_CONCERN_LIST");
                    return intent;
                }
            });
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Stops broadcasts that arrive after destruction from touching the fragment.
            if (isDestroyed()) {
                return;
            }
            if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                String identify = intent.getStringExtra("activity_identify");
                if ("IDENTIFIY_CONCERN_LIST".equals(identify)) {
                    // 确认选人
                    List<UserIdentityObject> choosedIdentities = intent.getParcelableArrayListExtra("choose_user_identities");
                    // Only the first chosen identity is used, and any others in the list are
                    // ignored.
                    if (choosedIdentities != null && choosedIdentities.size() > 0) {
                        UserIdentityObject choosedIdentity = choosedIdentities.get(0);
                        if (choosedIdentity != null) {
                            // 已在关注列表中的用户不再重复关注
                            boolean isConcerned = false;
                            // Linear scan by uid to skip users who are already followed. For
                            // example, with userList uids 5 and 9, picking uid 9 sets isConcerned
                            // and no request is sent.
                            if (concernFragment != null) {
                                List<UserProfileObject> userList = concernFragment.userList;
                                if (userList != null && userList.size() > 0) {
                                    for (UserProfileObject userProfileObject : userList) {
                                        if (userProfileObject != null) {
                                            if (userProfileObject.uid == choosedIdentity.uid) {
                                                isConcerned = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (!isConcerned && concernFragment != null) {
                                // Fetches the profile first and then follows the user through
                                // UnconcernService.concern. onProgress and onException are empty,
                                // so a failed fetch leaves the list unchanged without any message.
                                ConcernService.getInstance().getUserProfile(choosedIdentity.uid, new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object data) {
                                        UserProfileObject userProfileObject = (UserProfileObject) data;
                                        ConcernListFragment fragment = concernFragment;
                                        Map<String, String> userTypeMap = new HashMap<String, String>();
                                        userTypeMap.put("userType", "contact");
                                        // The click statistic with userType=contact is recorded
                                        // whenever data arrives, before the null check on the
                                        // profile.
                                        CallbackProxyFactory.getStatistics().ctrlClicked("profile_special_focus_click", userTypeMap);
                                        if (userProfileObject != null) {
                                            // loadingView is made visible here, and nothing in
                                            // this file hides it again.
                                            fragment.loadingView.setVisibility(View.VISIBLE);
                                            AsyncCallback userCallback = new ConcernListFragment$6(fragment, userProfileObject);
                                            if (fragment.getActivity() != null) {
                                                // While the fragment is attached, the callback is
                                                // wrapped by CallbackProxyFactory for the fragment's
                                                // activity. When the fragment is detached, the
                                                // unwrapped callback is passed on.
                                                userCallback = CallbackProxyFactory.getInstance().newCallback(userCallback, AsyncCallback.class, fragment.getActivity());
                                            }
                                            UnconcernService.getInstance().concern(userProfileObject.uid, userCallback);
                                        }
                                    }

                                    @Override
                                    public void onProgress(Object id, int progress) {
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                    }
                                });
                            }
                        }
                    }
                }
            } else if ("com.workapp.concern.list.item.delete.and.unconcern".equals(intent.getAction())) {
                // 取消关注
                long userId = intent.getLongExtra("user_id", -1);
                // Both extras default to -1 when absent. Only the position is checked before the
                // request is sent.
                int position = intent.getIntExtra("list_view_position", -1);
                if (concernFragment != null) {
                    ConcernListFragment fragment = concernFragment;
                    // A negative position means no request and no loading indicator.
                    // ConcernListFragment$7 receives the position along with the fragment.
                    if (position >= 0) {
                        fragment.loadingView.setVisibility(View.VISIBLE);
                        AsyncCallback userCallback = new ConcernListFragment$7(fragment, position);
                        if (fragment.getActivity() != null) {
                            userCallback = CallbackProxyFactory.getInstance().newCallback(userCallback, AsyncCallback.class, fragment.getActivity());
                        }
                        UnconcernService.getInstance().unconcern(userId, userCallback);
                    }
                }
            } else if ("com.workapp.concern.list.item.delete".equals(intent.getAction())) {
                // 删除关注列表元素
                int position = intent.getIntExtra("list_view_position", -1);
                if (concernFragment != null) {
                    ConcernListFragment fragment2 = concernFragment;
                    if (position >= 0) {
                        // Bounds check against the current list. For example, with a size of 3 a
                        // position of 3 is skipped and nothing is removed.
                        if (fragment2.userList.size() > position) {
                            fragment2.userList.remove(position);
                            fragment2.adapter.notifyDataSetChanged();
                        }
                        // Runs even when the removal above was skipped. The empty view is
                        // refreshed only when the list has no items.
                        if (fragment2.userList.size() <= 0) {
                            fragment2.updateEmptyView();
                        }
                    }
                }
            } else if ("com.workapp.concern.list.item.add".equals(intent.getAction())) {
                // 添加关注列表元素
                List<UserProfileObject> profiles = intent.getParcelableArrayListExtra("profile");
                // Only the first profile in the extra is used.
                if (profiles != null && profiles.size() > 0) {
                    UserProfileObject model = profiles.get(0);
                    if (model != null && concernFragment != null) {
                        ConcernListFragment fragment = concernFragment;
                        // Inserted at index 0 so the newest entry shows first. Unlike the choose
                        // path, no duplicate uid check is made here.
                        fragment.userList.add(0, model);
                        fragment.refreshList();
                        fragment.updateEmptyView();
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks keep onDestroy from failing if a field was never set.
        if (broadcastHelper != null && actionReceiver != null) {
            broadcastHelper.unregisterReceiver(actionReceiver);
        }
    }
}
