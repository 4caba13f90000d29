/*
 * Shows the working-status choices in a full-height bottom sheet and serves as the view for a
 * presenter. onCreateDialog builds the list, wires the item clicks and creates the presenter with
 * this fragment. onStart asks the presenter to load, and the result comes back through
 * onOwnnessLoaded, which refills the shared ownnessList and the adapter's current-status fields.
 * Tapping an item opens the smart secretary, clears the status, or opens the detail screen; adding
 * is blocked once a count limit is reached. The loading dialog appears on the host activity only
 * if a load lasts longer than 500 ms.
 */
package com.alibaba.android.user.personstatus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefObject;
import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefResObject;
import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessType;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.UserConfigSwitch;
import unnamed.DomainPrefs;
import unnamed.ListUtils;
import unnamed.LoadingDialogTheme;
import unnamed.ContactLogger;
import unnamed.NumberUtils;
import unnamed.ReplyItemClickListener;
import unnamed.ResourceUtils;
import unnamed.WorkingStatusAdapter;
import unnamed.WorkingStatusContract;
import unnamed.WorkingStatusPresenter;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * class for showing working status dialog
 */
public class WorkingStatusFragment extends BottomSheetDialogFragment implements WorkingStatusContract.View {

    /**
     * Set only by newInstance when the context is a DingtalkBaseActivity, and null otherwise; both
     * places that use it check AppUtils.isActivityValid first, so loading dialogs are skipped
     * without it.
     */
    protected DingtalkBaseActivity hostActivity;
    WorkingStatusAdapter adapter;
    WorkingStatusContract.Presenter presenter;
    /**
     * Count of fixed rows added to the limit check in the add handler; it starts at 2 and
     * onCreateDialog adds one when UserConfigSwitch is enabled.
     */
    int itemSlots = 2;
    /**
     * The adapter is built on this same list object, so onOwnnessLoaded clears and refills it in
     * place and then notifies the adapter.
     */
    List<OwnnessBriefObject> ownnessList = new ArrayList<>();
    int customOwnnessLimit = 0;
    int totalOwnnessLimit = 0;
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The only place presenter is assigned; onStart and the click handlers call it without a
        // null check, so it must be set before the dialog starts.
        this.presenter = (WorkingStatusContract.Presenter) presenter;
    }

    public static WorkingStatusFragment newInstance(Context context) {
        WorkingStatusFragment fragment = new WorkingStatusFragment();
        if (context instanceof DingtalkBaseActivity) {
            fragment.hostActivity = (DingtalkBaseActivity) context;
        }
        fragment.setCancelable(true);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_working_status, null);
        View rootView = contentView.findViewById(R.id.root_view);
        TextView tvSetting = (TextView) contentView.findViewById(R.id.tv_working_status_setting);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearOwnness();
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        // add divider
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider));
        recyclerView.addItemDecoration(decoration);

        // add layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // setup adapter
        adapter = new WorkingStatusAdapter(ownnessList);
        recyclerView.setAdapter(adapter);

        adapter.itemClickListener = new ReplyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the current list and null entries, since the list is
                // refilled on each load.
                if (position < 0 || position >= ownnessList.size()) {
                    return;
                }
                OwnnessBriefObject item = ownnessList.get(position);
                if (item == null) return;

                if (item.showType == OwnnessType.SHOW_SMART_SECRETARY) {
                    CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("dingtalk_intelligent_secretary_entrance_statussetting");
                    IMInterface.getInstance().openSmartSecretary(getActivity());
                } else if (item.showType == OwnnessType.SHOW_TYPE_NONE) {
                    presenter.clearOwnness();
                } else if (item.showType == OwnnessType.SHOW_TYPE_ADD) {
                    // A positive total limit wins; otherwise the custom limit plus 6 is used. With
                    // total 0, custom 4 and itemSlots 2, adding is refused once the adapter holds
                    // 4 + 6 + 2 = 12 rows; with total 8 it is refused at 10.
                    int customOwnness = totalOwnnessLimit > 0 ? totalOwnnessLimit : customOwnnessLimit + 6;
                    if (adapter.getItemCount() >= customOwnness + itemSlots) {
                        DtToastTool.show(getString(R.string.dt_ownness_add_custom_ownness_limit), 0);
                    } else {
                        Intent intent = new Intent(getContext(), WorkingStatusDetailActivity.class);
                        intent.putExtra("intent_key_working_status", item);
                        startActivity(intent);
                    }
                } else {
                    // 从工作状态页进入后清空红点
                    if (item.showType == OwnnessType.TYPE_IN_FOCUS && !DomainPrefs.getBoolean("pre_key_working_status_focus_reddot", false)) {
                        DomainPrefs.putBoolean("pre_key_working_status_focus_reddot", true);
                        adapter.notifyItemChanged(position);
                    }
                    Intent intent = new Intent(getContext(), WorkingStatusDetailActivity.class);
                    intent.putExtra("intent_key_working_status", item);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onCheckedChanged(boolean isChecked) {

            }
        };

        dialog.setContentView(contentView);

        // The inflated content has a sheet container as its parent only after setContentView, so
        // the background and the behavior are attached to that parent here.
        View parent = (View) contentView.getParent();
        if (parent != null) {
            ViewCompat.setBackground(parent, ResourceUtils.getDrawable(R.drawable.bg_work_status_bottom_fragment));
            bottomSheetBehavior = BottomSheetBehavior.from(parent);
            // A peek height equal to the screen height, together with the expanded state set
            // below, opens the sheet fully instead of part way.
            int peekHeight = getResources().getDisplayMetrics().heightPixels;
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }

        View designBottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (designBottomSheet != null) {
            // Makes the sheet container fill the parent's height so the layout can use the whole
            // screen.
            designBottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window leaves the background drawable set on the sheet's parent as the
            // only visible background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // The return value is discarded; the presenter field is filled through setPresenter, not
        // by this line.
        new WorkingStatusPresenter(getActivity(), this);

        IMInterface.getInstance().init();

        if (UserConfigSwitch.isEnabled()) {
            itemSlots++;
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning from the detail screen shows fresh data.
        presenter.loadOwnness();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown while showing is logged and swallowed, so the sheet simply does not
        // appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ContactLogger.logError("WorkingStatusFragment", "enter work status error, %s", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cancels a pending delayed loading message, so no dialog appears after the fragment
        // is gone.
        dismissLoading();
    }

    private void dismissLoading() {
        // Removing message 0 first means a loading dialog that has not yet appeared never will.
        uiHandler.removeMessages(0);
        if (AppUtils.isActivityValid(hostActivity)) {
            hostActivity.dismissLoadingDialog();
            hostActivity.setLoadingDialogTheme(null);
        }
    }

    private LoadingDialogTheme loadingTheme = new LoadingDialogTheme() {
        @Override
        public int getThemeRes() {
            return R.style.WorkStatusLoadingTheme;
        }
    };

    /**
     * Handles the delayed message 0 from showLoading by showing the host's loading dialog with
     * loadingTheme, and makes it ignore touches outside.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (AppUtils.isActivityValid(hostActivity)) {
                hostActivity.setLoadingDialogTheme(loadingTheme);
                hostActivity.showLoadingDialog();
                hostActivity.setCanceledOnTouchOutside(false);
            }
            return false;
        }
    });

    @Override
    public final void onOwnnessLoaded(@NonNull OwnnessBriefResObject ownness) {
        // Cleared first, so an empty or null objects list leaves the sheet empty instead of
        // showing old rows.
        ownnessList.clear();

        // parse data in extension
        long limitInterval = 0;
        if (ownness.extension != null) {
            // Each value uses the given default of 0 when it is absent; an interval of 0 turns off
            // the end-time display below.
            customOwnnessLimit = NumberUtils.toInt(ownness.extension.get("customOwnnessCountLimit"), 0);
            totalOwnnessLimit = NumberUtils.toInt(ownness.extension.get("ownnessTotalCountLimit"), 0);
            limitInterval = NumberUtils.toLong(ownness.extension.get("unlimitedTimeGap"), 0L);
        }

        // When there is no current key, the adapter's current key, reply text and end time are
        // left as they were.
        if (!TextUtils.isEmpty(ownness.curOwnnessKey)) {

            adapter.currentOwnnessKey = ownness.curOwnnessKey;
            if (ownness.autoReplyText != null && !TextUtils.isEmpty(ownness.autoReplyText.text)) {
                adapter.autoReplyText = ownness.autoReplyText.text;
            } else {
                adapter.autoReplyText = null;
            }

            // The end time is shown only when it has not passed, an interval is configured and the
            // status is shorter than that interval. For example, start 1000, end 5000 and interval
            // 10000 give 4000 < 10000, so 5000 is shown; with an interval of 3000 the end time
            // becomes 0.
            if (ownness.endTime >= AppUtils.getServerTime() && limitInterval > 0 && ownness.endTime - ownness.startTime < limitInterval) {
                adapter.currentOwnnessEndTime = ownness.endTime;
            } else {
                adapter.currentOwnnessEndTime = 0;
            }
        }

        if (!ListUtils.isEmpty(ownness.objects)) {
            ownnessList.addAll(ownness.objects);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void resetCurrentOwnness() {
        // Clears the adapter's current-status fields on the row that matches the current key and
        // redraws that row; it also redraws the none row so it reflects the cleared status.
        for (int i = 0; i < ownnessList.size(); i++) {
            OwnnessBriefObject brief = ownnessList.get(i);
            if (brief != null) {
                if (TextUtils.equals(brief.uniqueKey, adapter.currentOwnnessKey)) {
                    adapter.currentOwnnessKey = null;
                    adapter.autoReplyText = null;
                    adapter.currentOwnnessEndTime = 0;
                    adapter.notifyItemChanged(i);
                }
                if (brief.showType == OwnnessType.SHOW_TYPE_NONE) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void showLoading() {
        // Each call restarts a 500 ms timer, and hideLoading cancels it if called before it fires,
        // so quick loads show no dialog.
        uiHandler.removeMessages(0);
        uiHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public final void hideLoading() {
        dismissLoading();
    }

    @Override
    public final void showError(String code, String message) {
        AppUtils.showError(code, message);
    }

    @Override
    public final boolean isActivityValid() {
        return AppUtils.isFragmentValid(this);
    }
}
