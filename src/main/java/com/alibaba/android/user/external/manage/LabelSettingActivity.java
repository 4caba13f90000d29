/*
 * Shows an organization's label groups in a list. On creation a worker thread first posts any
 * cached groups to the main thread, then fetches from the server, and the reply replaces both the
 * list and the cache. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, applies saves and deletes for the same organization to the adapter's list in place.
 * It then persists the whole list through LabelGroupSaveTask. The server reply also sets
 * canManage, which decides whether the add menu item exists; that item opens the label group
 * editor in add mode.
 */
package com.alibaba.android.user.external.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;
import com.alibaba.android.dingtalk.userbase.model.LabelGroupObjectList;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.LabelGroupAdapter;
import unnamed.LabelGroupCache;
import unnamed.LabelGroupService;
import unnamed.LabelHelper;
import unnamed.ContactLogger;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.MainHandler;

public class LabelSettingActivity extends UserBaseActivity {
    /**
     * Used as the key for every worker-thread request and log line in this screen.
     */
    static final String TAG = LabelSettingActivity.class.getSimpleName();
    /**
     * Taken from the "org_id" extra in onCreate, 0 when absent. Broadcasts carrying a different
     * org id are ignored, and LabelGroupSaveTask skips the cache unless this is positive.
     */
    long orgId;
    MotionTrackListView listView;

    LabelGroupAdapter adapter;
    private LocalBroadcastManager localBroadcastManager;
    private final int requestMode = 1;
    /**
     * Stays false until a usable server reply arrives, so the add item is missing until then. It
     * is read by onCreateOptionsMenu after supportInvalidateOptionsMenu.
     */
    boolean canManage = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Broadcasts reaching a destroyed activity are dropped before they touch the adapter.
            if (LabelSettingActivity.this.isDestroyed()) {
                return;
            }
            // A missing org_id reads as 0, which matches only when this screen was also opened
            // without one.
            long orgId = intent.getLongExtra("org_id", 0);
            if (orgId != LabelSettingActivity.this.orgId) {
                return;
            }
            if ("action_key_save_label_group".equals(intent.getAction())) {
                LabelGroupObject labelGroupObject = (LabelGroupObject) intent.getSerializableExtra("intent_key_label_group");
                if (labelGroupObject != null) {
                    // Add mode inserts the group at the top of the list. Otherwise every entry
                    // with the same id is replaced where it stands.
                    final boolean addMode = intent.getBooleanExtra("intent_key_label_group_is_add_mode", false);
                    List<LabelGroupObject> labelGroupObjectList = LabelSettingActivity.this.adapter.getDataList();
                    // When nothing has loaded yet the adapter has no list, so a new one is
                    // attached and the change still shows and gets saved.
                    if (labelGroupObjectList == null) {
                        labelGroupObjectList = new ArrayList<>();
                        LabelSettingActivity.this.adapter.setDataList(labelGroupObjectList);
                    }
                    if (addMode) {
                        labelGroupObjectList.add(0, labelGroupObject);
                    } else {
                        // List.set is not a structural change, so replacing entries inside the
                        // for-each keeps the iterator valid. An id matching no entry leaves the
                        // list as it was, but it is still re-saved.
                        int index = 0;
                        for (LabelGroupObject l : labelGroupObjectList) {
                            if (l != null && l.id == labelGroupObject.id) {
                                labelGroupObjectList.set(index, labelGroupObject);
                            }
                            index++;
                        }
                    }
                    LabelSettingActivity.this.adapter.notifyDataSetChanged();
                    // Persist the updated list on a worker thread; the task copies it here, before
                    // the list changes again.
                    AppUtils.getThread(TAG, 1).start(new LabelGroupSaveTask(LabelSettingActivity.this, labelGroupObjectList));
                }
            } else if ("action_key_delete_label_group".equals(intent.getAction())) {
                List<LabelGroupObject> labelGroupObjects = LabelSettingActivity.this.adapter.getDataList();
                if (labelGroupObjects == null) {
                    labelGroupObjects = new ArrayList<>();
                    LabelSettingActivity.this.adapter.setDataList(labelGroupObjects);
                }
                // A missing id reads as 0. Only the first matching entry is removed, and the break
                // leaves the loop right after the removal, so the iterator never advances over the
                // changed list.
                long lableGroupId = intent.getLongExtra("intent_key_label_group_id", 0);
                for (LabelGroupObject l : labelGroupObjects) {
                    if (l != null && l.id == lableGroupId) {
                        labelGroupObjects.remove(l);
                        break;
                    }
                }
                LabelSettingActivity.this.adapter.notifyDataSetChanged();
                // The list is re-saved even if no entry matched. If the deletion emptied it, the
                // task removes the cache entry rather than saving an empty list.
                AppUtils.getThread(TAG, 1).start(new LabelGroupSaveTask(LabelSettingActivity.this, labelGroupObjects));
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_setting);

        orgId = getIntent().getLongExtra("org_id", 0);
        setTitle(getString(R.string.dt_external_contact_label_setting_title));

        listView = (MotionTrackListView) findViewById(R.id.list_view);
        listView.setDividerHeight(0);
        adapter = new LabelGroupAdapter(this, orgId);
        listView.setAdapter(adapter);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_key_save_label_group");
        intentFilter.addAction("action_key_delete_label_group");
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before loading starts and unregistered in onDestroy, so edits for this
        // organization are applied whether or not data has arrived.
        this.localBroadcastManager.registerReceiver(this.receiver, intentFilter);

        // The dialog is closed when a non-empty cache is shown, when a usable server reply
        // arrives, or on a server error.
        showLoadingDialog();

        // Show the cached label groups first, then refresh them from the server.
        AppUtils.getThread(TAG, 1).start(new Runnable() {
            @Override
            public final void run() {

                // The cache is read on the worker thread; all view changes from it are posted back
                // through MainHandler.
                final List<LabelGroupObject> localList = LabelGroupCache
                        .getCachedGroups(LabelHelper.getCacheKey(orgId));
                // An empty or absent cache posts nothing, so the loading dialog stays up until the
                // server answers.
                if (localList != null && !localList.isEmpty()) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            LabelSettingActivity.this.dismissLoadingDialog();
                            if (localList != null && !localList.isEmpty()) {
                                LabelSettingActivity.this.listView.setVisibility(View.VISIBLE);
                                LabelSettingActivity.this.adapter.setDataList(localList);
                            } else {
                                LabelSettingActivity.this.listView.setVisibility(View.GONE);
                            }
                            ContactLogger.log(LabelSettingActivity.TAG, "showLabels from local");
                        }
                    });
                }

                AsyncCallback apiEventListener = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                    @Override
                    public final void onDataReceived(Object o) {
                        LabelGroupObjectList labelGroupObjectList = (LabelGroupObjectList) o;
                        // A reply arriving after destruction, or one without a labelGroups list,
                        // is dropped with no UI change at all.
                        if (!LabelSettingActivity.this.isDestroyed() && labelGroupObjectList != null && labelGroupObjectList.labelGroups != null) {
                            LabelSettingActivity.this.canManage = labelGroupObjectList.canManage;
                            // The empty holder shows only without manage rights. The list
                            // visibility set here is overwritten below by one that depends only on
                            // whether any groups came back.
                            LabelSettingActivity.this.listView.setVisibility(LabelSettingActivity.this.canManage ? View.VISIBLE : View.GONE);
                            LabelSettingActivity.this.findViewById(R.id.ll_empty_holder)
                                    .setVisibility(LabelSettingActivity.this.canManage ? View.GONE : View.VISIBLE);
                            // Rebuilds the options menu so onCreateOptionsMenu sees the canManage
                            // value just set.
                            LabelSettingActivity.this.supportInvalidateOptionsMenu();

                            LabelSettingActivity.this.dismissLoadingDialog();
                            if (labelGroupObjectList.labelGroups != null && !labelGroupObjectList.labelGroups.isEmpty()) {
                                LabelSettingActivity.this.listView.setVisibility(View.VISIBLE);
                                LabelSettingActivity.this.adapter.setDataList(labelGroupObjectList.labelGroups);
                            } else {
                                LabelSettingActivity.this.listView.setVisibility(View.GONE);
                            }
                            ContactLogger.log(LabelSettingActivity.TAG, "showLabels from remote");

                            // The server's list replaces the cache. An empty list from the server
                            // removes the cache entry.
                            AppUtils.getThread(TAG, 1)
                                    .start(new LabelGroupSaveTask(LabelSettingActivity.this, labelGroupObjectList.labelGroups));
                        }
                    }

                    @Override
                    public final void onProgress(Object o, int i) {

                    }

                    @Override
                    public final void onException(String code, String reason) {
                        // Whatever the cache already showed stays on screen after an error.
                        LabelSettingActivity.this.dismissLoadingDialog();
                        AppUtils.handleError(code, reason);
                        ContactLogger.log(LabelSettingActivity.TAG, "getLabelGroupModels err %s,%s", new Object[]{code,
                                reason});
                    }
                }, AsyncCallback.class, LabelSettingActivity.this);

                // The request is made on this worker thread only after any cached list has been
                // posted to the main thread.
                LabelGroupService
                        .getInstance().fetchLabelGroups(LabelSettingActivity.this.orgId, 2, true, apiEventListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (this.localBroadcastManager != null && this.receiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one handled in onOptionsItemSelected. Without manage rights the menu
        // gets no item of its own.
        if (canManage) {
            MenuItem item = menu.add(0, 1, 0, R.string.action_add);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                // The editor page receives this organization's id and an add-mode flag through the
                // rewritten intent.
                Navigator navigator = ((Navigator) Doraemon.getArtifact("NAVIGATOR"));
                navigator.from(this).to("https://qr.app.example/external/label_group_edit.html",
                        new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("org_id", orgId);
                                intent.putExtra("intent_key_is_add_mode", true);
                                return intent;
                            }
                        });
        }

        // Every item, including id 1, also goes on to the superclass handler.
        return super.onOptionsItemSelected(menuItem);
    }
}
