/*
 * Shows a list of overdue dings and lets the user delete some or all of them in bulk. Data arrives
 * through dataSetListener, which fills dingList, and refreshList then filters and sorts that list
 * into the adapter. A local broadcast switches mode from normal (2) to selection mode. In
 * selection mode, selectionListener collects ids into selectedIds, and the confirm button in the
 * action bar starts a batch delete through DingDataProvider. The shared callback removes the
 * deleted items from the local list and returns the screen to normal mode.
 */
package com.alibaba.android.ding.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DingDataProvider;
import unnamed.DingListHelper;
import unnamed.DingLogger;
import unnamed.DingSortHelper;
import unnamed.OverdueTaskAdapter;
import unnamed.R;
import unnamed.SelectionListener;
import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.NumberUtils;
import unnamed.PreferenceStore;
import unnamed.CallbackProxyFactory;

/**
 * 过期待办 Activity
 *
 */
public class DingOverdueTaskActivity extends DingtalkBaseActivity {

    // 列表模式（2 为普通模式，其余为选择模式）
    int mode = 2;
    // 当前选中的钉钉Ids
    Set<String> selectedIds = new HashSet<String>();
    /**
     * Captured once when the activity is constructed and passed to the adapter in onCreate, so it
     * stays fixed for the lifetime of the screen.
     */
    long loadTime = AppUtils.currentTime();

    // 列表相关的元素
    ListView listView;
    OverdueTaskAdapter adapter;
    RimetListEmptyView emptyView;
    // 用户交互相关的元素
    private View actionBarView;
    private TextView confirmButton;
    SelectionListener selectionListener;
    private BroadcastReceiver chooseModeReceiver;

    /** 所有的Ding数据 */
    Collection<ObjectDing> dingList = new CopyOnWriteArrayList<ObjectDing>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ding_activity_ding_overdue_task);

        actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        confirmButton = (TextView) actionBarView.findViewById(R.id.tv_ok);

        listView = (ListView) this.findViewById(R.id.listview);
        emptyView = (RimetListEmptyView) this.findViewById(R.id.list_empty_view);
        emptyView.setEmptyImageResource(R.drawable.ding_icon_ding_new_empty);
        emptyView.setEmptyTextContent(R.string.dt_ding_empty_content_v2);
        emptyView.setExtendedDescription(0);

        // The receiver is registered with LocalBroadcastManager, so only in-process broadcasts
        // reach it, and onDestroy unregisters it.
        if (chooseModeReceiver == null) {
            chooseModeReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any other action is ignored. A mode change enters selection mode, so the
                    // adapter shows the check boxes and reports choices, then rebuilds the list and
                    // the action bar.
                    if (intent == null || !TextUtils.equals(intent.getAction(), "com.workapp.ding.choose.mode.change")) {
                        return;
                    }

                    mode = 0;
                    adapter.setSelection(mode, selectionListener, selectedIds);
                    refreshList();
                    updateActionBar();
                }
            };
            IntentFilter filter = new IntentFilter("com.workapp.ding.choose.mode.change");
            LocalBroadcastManager.getInstance(this).registerReceiver(chooseModeReceiver, filter);
        }

        // Keeps selectedIds in step with the adapter's check boxes. Because it is a set, selecting
        // the same id twice stores it once. Every change relabels the confirm button.
        selectionListener = new SelectionListener() {
            @Override
            public void onSelected(ObjectDing ding) {
                if (ding == null) {
                    return;
                }
                selectedIds.add(ding.getDingId());
                updateActionBar();
            }

            @Override
            public void onDeselected(ObjectDing ding) {
                if (ding == null) {
                    return;
                }
                selectedIds.remove(ding.getDingId());
                updateActionBar();
            }
        };

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is hidden by updateActionBar in normal mode, and this check also
                // ignores clicks there.
                if (mode == 2) {
                    return;
                } else {
                    // One callback is shared by the delete-all and delete-selected paths. On
                    // success it leaves selection mode and removes the deleted items from
                    // dingList, so the list updates without waiting for the provider. On failure
                    // it only closes the loading dialog, which keeps selection mode and the
                    // current selection.
                    final AsyncCallback<Void> callback = CallbackProxyFactory.create(new AsyncCallback<Void>() {
                        @Override
                        public void onDataReceived(Void result) {
                            dismissLoadingDialog();
                            // 退出选择模式会清空选中项，先保留一份
                            Set<String> deletedIds = new HashSet<String>(selectedIds);
                            exitSelectMode();
                            // An empty copy means the delete-all path was taken, so the whole
                            // local list is emptied.
                            if (deletedIds.isEmpty()) {
                                dingList.clear();
                            } else {
                                for (String dingId : deletedIds) {
                                    ObjectDing ding = findDingById(dingId);
                                    if (ding != null) {
                                        dingList.remove(ding);
                                    }
                                }
                            }
                            refreshList();
                        }

                        @Override
                        public void onProgress(Void data, int progress) {
                        }

                        @Override
                        public void onException(String errorCode, String reason) {
                            dismissLoadingDialog();
                        }
                    }, AsyncCallback.class, DingOverdueTaskActivity.this);

                    // An empty selection means delete everything. In that case a confirmation is
                    // always shown and the provider receives a null id list. Cancelling leaves
                    // selection mode.
                    if (selectedIds.isEmpty()) {
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingOverdueTaskActivity.this);
                        builder.setMessage(getString(R.string.ding_delete_all_confirm));
                        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog(R.string.loading);
                                DingDataProvider.getInstance().changeDingOperationStatusInBatch(
                                        null, 2, 3, callback);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitSelectMode();
                            }
                        });
                        builder.show();
                    } else {
                        // For a non-empty selection, the confirmation appears until the user
                        // confirms once. The flag is stored only by the positive button, so
                        // cancelling shows the dialog again next time.
                        if (!PreferenceStore.getBoolean("pref_key_has_shown_delete_ding_confirm_dialog", false)) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DingOverdueTaskActivity.this);
                            builder.setMessage(R.string.dt_ding_delete_confirm);
                            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PreferenceStore.putBoolean("pref_key_has_shown_delete_ding_confirm_dialog", true);
                                    deleteSelected(callback);
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exitSelectMode();
                                }
                            });
                            builder.show();
                        } else {
                            deleteSelected(callback);
                        }
                    }
                }

            }
        });

        adapter = new OverdueTaskAdapter(this, listView, mode, loadTime);
        listView.setAdapter(adapter);

        // 监听数据集变化
        DingDataProvider.getInstance().addDataSetObserver(IDataDingProvider.DataSetType.DingAll, dataSetListener);
    }


    /**
     * Replaces the whole local list with the ordered data followed by the unordered data, skipping
     * either list when null, then redraws.
     */
    private ObjectDing.DataSetListener dataSetListener = new ObjectDing.DataSetListener() {

        @Override
        public void onDataSetChanged(List<ObjectDing> orderlyData, List<ObjectDing> orderlessData) {
            dingList.clear();
            if (orderlyData != null) {
                dingList.addAll(orderlyData);
            }
            if (orderlessData != null) {
                dingList.addAll(orderlessData);
            }
            refreshList();
            DingLogger.log("dingListFragment, onDataSetChanged: orderlyData", String.valueOf(orderlyData != null ? orderlyData.size() : 0),
                    ", orderlessData:", String.valueOf(orderlessData != null ? orderlessData.size() : 0));
        };
    };

    /**
     * Linear scan by id. Returns null for an empty id or when nothing matches, and callers must
     * skip null.
     */
    ObjectDing findDingById(CharSequence dingId) {
        if (!TextUtils.isEmpty(dingId)) {
            for (ObjectDing ding : dingList) {
                if (ding != null && TextUtils.equals(ding.getDingId(), dingId)) {
                    return ding;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds the adapter contents from dingList on each call. The steps are filter, sort, copy
     * into the adapter items, notify, then toggle the empty view.
     */
    void refreshList() {
        List<ObjectDing> dataList = new ArrayList<ObjectDing>();

        DingListHelper.prepare();
        // Only dings matching flag value 622609 are displayed. Other entries stay in dingList but
        // are not shown.
        List<ObjectDing> delayedDingList = DingListHelper.filterByFlag(dingList, 622609);
        if (delayedDingList != null && !delayedDingList.isEmpty()) {
            Collections.sort(delayedDingList, DingSortHelper.comparator());
        }
        if (delayedDingList != null) {
            dataList.addAll(delayedDingList);
        }

        // This sort over the whole list decides the final order. Collections.sort is stable, so
        // the earlier comparator only breaks ties between elements this comparator treats as
        // equal.
        Collections.sort(dataList, DingSortHelper.DEFAULT_COMPARATOR);
        // The adapter's item list is replaced in place rather than swapped, and
        // notifyDataSetChanged must follow for the ListView to redraw.
        adapter.items.clear();
        adapter.items.addAll(dataList);
        adapter.notifyDataSetChanged();

        // Exactly one of the empty view and the list is visible after each refresh.
        if (dataList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are removed here so the provider and the broadcast
        // manager no longer call into a destroyed activity.
        DingDataProvider.getInstance().removeDataSetObserver(IDataDingProvider.DataSetType.DingAll, dataSetListener);
        if (chooseModeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(chooseModeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm action view is added only in selection mode. updateActionBar invalidates the
        // menu, so this method runs again after each mode change.
        if(mode != 2){
            MenuItem menuSure = menu.add(0, 1, 0, R.string.sure);
            menuSure.setActionView(actionBarView);
            menuSure.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // In selection mode, Home only leaves selection mode and is consumed. In normal mode
            // it finishes the activity and then falls through to the default handling.
            case android.R.id.home:
                if (mode == 2) {
                    this.finish();
                } else {
                    exitSelectMode();
                    break;
                }
                // 普通模式下结束页面后继续交给默认处理
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * 退出选择模式
     */
    final void exitSelectMode() {
        // Clears the ids and removes the listener from the adapter, so later check-box changes are
        // not reported.
        mode = 2;
        selectedIds.clear();
        // Guards the case where the adapter has not been created yet.
        if (adapter != null) {
            adapter.setSelection(mode, null, selectedIds);
        }
        updateActionBar();
    };

    public final void updateActionBar() {
        if (mode != 2) {
            confirmButton.setVisibility(View.VISIBLE);
            // An empty selection labels the button as delete all. Otherwise the count is formatted
            // in, for example three selected ids give the string formatted with "3".
            if (selectedIds.isEmpty()) {
                confirmButton.setText(getString(R.string.ding_home_menu_delete_all));
            } else {
                confirmButton.setText(getString(R.string.ding_home_menu_delete, String.valueOf(selectedIds.size())));
            }
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        supportInvalidateOptionsMenu();
    }

    void deleteSelected(AsyncCallback<Void> callback) {
        List<Long> dingIds = new ArrayList<Long>();
        for (String dingId : selectedIds) {
            // Ids are stored as strings and converted here; a non-numeric id becomes 0. For
            // example, {"12", "abc"} yields [12, 0]. The list order follows HashSet iteration and
            // is not defined.
            dingIds.add(NumberUtils.parseLong(dingId, 0L));
        }
        // The callback dismisses this dialog on both success and failure.
        showLoadingDialog(R.string.loading);
        DingDataProvider.getInstance().changeDingOperationStatusInBatch(
                dingIds, 1, 3, callback);
    }

}
