/*
 * Shows a one-time guide tooltip anchored to view when the member list updates, and dismisses it
 * when the view state no longer suits it. Member updates drive showing and ConfViewState changes
 * drive dismissal, both through the same shouldShowGuide check. The caller must set view first,
 * since no tooltip is built while it is null. A stored preference flag marks the guide as shown so
 * it is not shown again.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout;
import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.TeleConfManageDialogFragment;

import java.util.List;

/**
 * 展示 compere 引导
 */
public final class ConfTooltipPresenter implements MemberListService.MemberListListener, ConfViewState.Listener {

    Context context;
    public IConfSession session;

    /**
     * Built on the first qualifying member update and reused afterwards; null until then, which
     * dismissTooltip tolerates.
     */
    private ToolTipBuilder tooltip;
    public View view;

    public ConfTooltipPresenter(@NonNull Context context, IConfSession session) {
        this.context = context;
        this.session = session;
    }

    public void dismissTooltip() {
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * True only when the session has a view state that is neither full screen nor showing the
     * manage dialog, and its display mode is Pager or Gallery; a missing state or mode manager
     * gives false.
     */
    private boolean shouldShowGuide() {
        boolean shouldShow = false;
        ConfViewState viewState = ConfViewState.fromSession(session);
        if (viewState != null && !viewState.fullScreen && !viewState.manageFragmentShowing) {
            DisplayModeManager displayModeManager = DisplayModeManager.get(session);
            if (displayModeManager != null
                    && (displayModeManager.currentMode == DisplayModeManager.DisplayMode.Pager
                    || displayModeManager.currentMode == DisplayModeManager.DisplayMode.Gallery)) {
                shouldShow = true;
            }
        }

        return shouldShow;
    }

    @Override
    public final void onMembersChanged(List<ConfMember> members) {
        if (CollectionUtils.isEmpty(members)) {
            return;
        }

        // 当前不应该展示引导，直接返回
        if (!shouldShowGuide()) {
            return;
        }

        // 已经展示过指导，直接返回
        if (PreferenceStore.getBoolean("k_mozi_speaker_manage_showed", false)) {
            return;
        }

        // Without an anchor view nothing can be positioned, so the update is ignored and the flag
        // stays unset, letting a later update try again.
        if (view == null) {
            return;
        }

        if (tooltip == null) {
            ToolTipBuilder builder = ToolTipBuilder.create(context);
            builder.text = context.getString(R.string.dt_mozi_speaker_guide_tips);
            ToolTipBuilder positioned = builder.anchor(view).setPosition(5);
            // Tapping the tooltip opens the manage dialog, but only when the context is an
            // AppCompatActivity.
            positioned.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppCompatActivity activity = ObjectCasts.castTo(context, AppCompatActivity.class);
                    if (activity != null) {
                        new TeleConfManageDialogFragment().show(activity.getSupportFragmentManager(), "");
                    }
                }
            };
            tooltip = positioned.build();
            ((DtToolTipLayout) tooltip.getView()).setLayoutColor(ResourceUtils.getColor(R.color.videomeeting_roundbutton_bg_color));
        }

        // The flag is written right after the first show, and the tooltip dismisses itself after
        // 10000 ms, that is ten seconds.
        if (!tooltip.isShowing()) {
            tooltip.show();
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissTooltip();
                }
            }, 10000L);

            PreferenceStore.putBoolean("k_mozi_speaker_manage_showed", true);
        }
    }

    @Override
    public final void onStateChanged() {
        // 当前不应该展示引导时，停止展示指导
        if (!shouldShowGuide()) {
            dismissTooltip();
        }
    }
}
