/*
 * Lists the viewers of one live broadcast, filtered by a watch state, and lets the host send a
 * reminder ("ding") to chosen viewers. Arguments read in onCreate fix the conversation, live id
 * and filter. onViewCreated resets paging and selection state and starts the first load. Scrolling
 * near the bottom pulls later pages through loadViewers, which merges them into the adapter
 * without duplicates. When the ding button is shown, it switches the adapter into check mode; a
 * confirm button then asks for a reminder channel and sends the request with the selected ids or
 * the all-selected flag.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.idl.models.UnwatchDingReqModel;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveViewerObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.LiveApi;
import unnamed.LiveFeatureSwitch;
import unnamed.LiveLogger;
import unnamed.LiveViewerAdapter;
import unnamed.Logger4;
import unnamed.R;
import unnamed.AppStringUtils;

/**
 * 直播观看人员的列表
 *
 */

public class LiveDetailsFragment extends DingtalkBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, LiveViewerAdapter.OnCheckedSumListener {

    /**
     * Owns the viewer list and the selection state (checkMode, allSelected, selectedIds) that the
     * click handlers read and change directly.
     */
    LiveViewerAdapter adapter;
    /**
     * Conversation id from arguments; sent in both the list request and the ding request, and may
     * be null when no arguments were given.
     */
    String cid;
    String liveUuid;
    /**
     * 当前列表筛选的观看状态
     */
    private int viewerStat;
    /**
     * 是否正在加载数据
     */
    private boolean loading;
    /**
     * 是否到达尾部数据
     */
    private boolean endReached;
    /**
     * 当前加载数据的偏移量
     */
    private int offset;

    /**
     * View passed to onViewCreated, kept so the cancel/confirm stub can be found later in onClick.
     */
    private View rootView;

    private ListView listView;

    /**
     * KEY，传入当前直播的conversation ID
     */
    private static final String EXTRA_CID = "cid";

    /**
     * Only set when the filter is 2 and the feature flag is on; otherwise it stays null and no
     * ding flow can start.
     */
    View dingButton;

    /**
     * 取消／发送钉按钮的菜单, 在用户点击了发钉后，再显示该菜单
     * 默认为空，不展示
     */
    View cancelSureLayout;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 发送钉按钮
     */
    private TextView sureButton;
    /**
     * 是否为全选模式
     */
    private boolean allSelected;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_live_details_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cid and liveUuid stay null and viewerStat stays 0.
        Bundle args = getArguments();
        if (args != null) {
            cid = args.getString(EXTRA_CID);
            viewerStat = args.getInt("intent_extra_viewer_stat");
            liveUuid = args.getString("liveUuid");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Paging and selection state is reset here, so a recreated view starts again from the
        // first page with nothing selected.
        offset = 0;
        endReached = false;
        dingButton = null;
        cancelSureLayout = null;
        allSelected = false;

        adapter = new LiveViewerAdapter(getContext(), viewerStat);
        // The adapter reports selection counts back through onCheckedSumChanged, which updates the
        // confirm button label.
        adapter.listener = this;

        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // 判断是否能够进行发钉
        if (viewerStat == 2
                && LiveFeatureSwitch.isLiveFlagEnabled("watch_live_forward_ding")
                && dingButton == null) {
            ViewStub dingButtonStub = (ViewStub) view.findViewById(R.id.ding_bottom_layout);
            View rootView = dingButtonStub.inflate();
            if (rootView != null) {
                dingButton = rootView.findViewById(R.id.ding);
                dingButton.setOnClickListener(this);
            }
        }

        // First page request; later pages come only from onScroll.
        loadViewers();
    }

    @Override
    protected final String getPageSpmCnt() {
        return "a21hs.b61619713";
    }

    @Override
    protected final String getPageName() {
        return "live_record_detail";
    }

    @Override
    public final void onCheckedSumChanged(int selectedNum) {
        if (sureButton != null) {
            // For example, 3 selected viewers give the confirm text followed by "(3)".
            sureButton.setText(AppStringUtils.concat(getString(R.string.dt_common_sure), "(", String.valueOf(selectedNum), ")"));
        }
    }

    @Override
    public void onClick(View v) {

        // Entering selection mode: the list redraws with checkboxes and the ding button is swapped
        // for the cancel/confirm bar.
        if (v == dingButton) {
            // 展示取消／发钉
            adapter.checkMode = true;
            adapter.notifyDataSetChanged();
            if (rootView != null) {
                // The stub can be inflated only once, so the bar is created on the first click and
                // later clicks just show it again.
                if (cancelSureLayout == null) {
                    ViewStub cancelSureLayoutStub = (ViewStub) rootView.findViewById(R.id.cancel_sure_layout);
                    cancelSureLayout = cancelSureLayoutStub.inflate();
                    cancelButton = (TextView) cancelSureLayout.findViewById(R.id.cancel);
                    sureButton = (TextView) cancelSureLayout.findViewById(R.id.sure);
                    cancelButton.setOnClickListener(this);
                    sureButton.setOnClickListener(this);
                }
                cancelSureLayout.setVisibility(View.VISIBLE);
            }
            if (dingButton != null) {
                dingButton.setVisibility(View.GONE);
            }
        } else if (v == cancelButton) {
            // The cancel button acts as a select-all toggle; its label shows the action that the
            // next click will perform.
            allSelected = !allSelected;
            if (allSelected) {
                cancelButton.setText(R.string.dt_common_cancel_select_all);
                adapter.checkMode = true;
                adapter.allSelected = true;
                // Both branches clear the individual picks, so switching mode never mixes explicit
                // ids with the all-selected flag.
                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
            } else {
                cancelButton.setText(R.string.and_space_op_select_all);
                adapter.checkMode = true;
                adapter.allSelected = false;
                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (v == sureButton) {
            // Captures the selection at click time, so changes made while the dialog is open do
            // not affect the request.
            final LiveViewerAdapter.DingParams dingParams = new LiveViewerAdapter.DingParams(adapter.selectedIds, adapter.allSelected);
            final int totalNum = adapter.getCheckedCount();
            // An empty selection stops here with a hint instead of opening the channel dialog.
            if (totalNum == 0) {
                AppUtils.showToast(R.string.dt_live_ding_no_user_tips);
            } else {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                String[] items = {getString(R.string.dt_ding_remind_phone),
                        getString(R.string.dt_ding_remind_sms),
                        getString(R.string.dt_ding_remind_app)};
                builder.setTitle(R.string.lv_unwatch_ding_tip);
                builder.setAutoDismiss(true).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The item position is mapped to a channel code: 0 (phone) gives 3, 1
                        // (SMS) gives 2, and any other position (in-app) gives 1.
                        final int type;
                        Map<String, String> params = new HashMap<String, String>();
                        // 映射 which
                        switch (which) {
                            case 0:
                                // 电话
                                type = 3;
                                break;
                            case 1:
                                // 短信
                                type = 2;
                                break;
                            default:
                                // 应用内
                                type = 1;
                                break;
                        }
                        params.put("type", String.valueOf(type));
                        // The chosen channel is reported before the activity check, so it is
                        // logged even if no request is sent.
                        CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("no_see_remind", params);

                        FragmentActivity activity = getActivity();
                        // The fragment may have been detached while the dialog was open; without
                        // an activity there is nothing to bind the callback to.
                        if (activity == null) {
                            LiveLogger.log("[doDing] activity = null");
                            return;
                        }

                        UnwatchDingReqModel unwatchDingReqModel = new UnwatchDingReqModel();
                        unwatchDingReqModel.type = type;
                        unwatchDingReqModel.cid = cid;
                        unwatchDingReqModel.liveUuid = liveUuid;
                        // selectType 1 means all viewers in this filter; 2 means only the ids in
                        // uids.
                        unwatchDingReqModel.selectType = dingParams.allSelected ? 1 : 2;
                        // 将Set转为List
                        List<Long> selectedIds = new ArrayList<Long>(dingParams.selectedIds.size());
                        selectedIds.addAll(dingParams.selectedIds);
                        unwatchDingReqModel.uids = selectedIds;
                        LiveApi.getInstance().sendUnwatchDing(unwatchDingReqModel, CallbackProxyFactory.proxy(new AsyncCallback<Void>() {
                            @Override
                            public final void onDataReceived(Void data) {
                                AppUtils.showToast(R.string.dt_ding_sent_success);
                                 if (dingButton != null) {
                                    dingButton.setVisibility(View.VISIBLE);
                                 }
                                 if (cancelSureLayout != null) {
                                    cancelSureLayout.setVisibility(View.GONE);
                                 }
                                adapter.checkMode = false;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public final void onProgress(Void data, int progress) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                LiveLogger.log("[doDing] error = ", code, ", reason = ", reason);
                                // Shows the server's reason when it has one, otherwise a generic
                                // failure message; selection mode stays on so the user can retry.
                                AppUtils.showToast(TextUtils.isEmpty(reason) ? getString(R.string.dt_live_ding_sent_fail) : reason);
                            }
                        }, AsyncCallback.class, activity));
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        // Reports type 0 each time the dialog is dismissed, next to the channel
                        // reports sent from the item handler.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("type", "0");
                        CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("no_see_remind", params);
                    }
                }).show();
            }

        }
    }

    /**
     * Requests one page of up to 3000 viewers starting at offset; the loading flag keeps scroll
     * events from starting a second request while one is in flight.
     */
    private void loadViewers() {
        if (endReached || loading) {
            return;
        }
        Callback<ListLiveViewersRspObject> callback = new Callback<ListLiveViewersRspObject>() {
            @Override
            public final void onSuccess(ListLiveViewersRspObject data) {
                // The offset advances by the page size on each success: the first page is
                // requested at 0, the next at 3000, then 6000.
                offset += 3000;

                loading = false;

                if (data != null) {
                    // The server's isEnd flag stops further paging; a null response is treated as
                    // the end too.
                    endReached = data.isEnd;
                    // 按openId去重后追加新的观看人员
                    boolean changed = false;
                    if (data.liveViewers != null) {
                        // Each new viewer is skipped when an entry with the same openId is already
                        // present, so overlapping pages do not show anyone twice.
                        for (LiveViewerObject viewer : data.liveViewers) {
                            if (viewer == null) {
                                continue;
                            }
                            boolean exists = false;
                            for (LiveViewerObject existing : adapter.viewers) {
                                if (existing != null && existing.openId == viewer.openId) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                adapter.viewers.add(viewer);
                                changed = true;
                            }
                        }
                    }
                    // The list is redrawn only when at least one viewer was actually added.
                    if (changed) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    endReached = true;
                }

                // The empty view is attached after the first response rather than at creation, so
                // "no viewers" does not flash while the first page loads.
                if (getView() != null && listView.getEmptyView() == null) {
                    RimetListEmptyView emptyView = (RimetListEmptyView) getView().findViewById(R.id.empty);
                    emptyView.setEmptyIconFontResource(R.string.icon_live_fill);
                    // Filter 1 gets the "no member involved" text; every other filter gets the
                    // "all members involved" text.
                    emptyView.setEmptyTextContent(viewerStat == 1 ? R.string.dt_lv_no_member_involved : R.string.dt_lv_all_member_involved);

                    listView.setEmptyView(emptyView);
                }
            }

            @Override
            public final void onException(String errCode, String errMsg) {
                // The offset is left unchanged on failure, so the next scroll near the bottom
                // requests the same page again.
                loading = false;
                Logger4.log("live", null, AppStringUtils.concat("listLiveViewers failed, code=", errCode, ", reason=", errMsg));
            }

            @Override
            public final void onProgress(ListLiveViewersRspObject data, int progress) {
            }
        };
        // The callback is wrapped with the activity only while the activity is valid; otherwise
        // the raw callback is used.
        if (AppUtils.isActivityValid(getActivity())) {
            callback = CallbackProxyFactory.proxy(callback, Callback.class, getActivity());
        }

        ListLiveViewersReqObject req = new ListLiveViewersReqObject();
        req.cid = cid;
        req.stat = viewerStat;
        req.liveUuid = liveUuid;
        req.anchorId = UserAccountManager.getInstance().getUid();
        req.count = 3000;
        req.index = offset;

        // Set just before the call so the guard at the top of this method blocks re-entry until a
        // callback clears it.
        loading = true;
        LiveApi.getInstance().listLiveViewers(req, callback);

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more when the last visible row is within five rows of the end. For example, with
        // 100 rows, first visible 90 and 6 visible, 96 > 95 triggers a load.
        if (!endReached && firstVisibleItem + visibleItemCount > totalItemCount - 5) {
            loadViewers();
        }
    }
}
