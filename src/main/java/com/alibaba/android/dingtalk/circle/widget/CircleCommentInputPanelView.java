/*
 * Adds a "sync to group chat" row to the shared input panel. The row is built when the view is
 * constructed: it is inflated, placed below the left operation area inside the panel's rl_input
 * layout, and its checkbox is wired to forward each toggle to an optional outside listener and to
 * the tracker. Callers then call setSyncToGroupChatVisible with an organisation id to show or hide
 * the row, which also fills its title with the organisation name, and setSyncToGroupchatChecked to
 * set the checkbox. The gray option that gates visibility is read once and then cached for the
 * life of the view. If the inherited layout has no rl_input view, the row is never created and all
 * of these calls do nothing.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.CircleConst;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.pnf.dex2jar1;

import unnamed.CircleGrayUtil;
import com.alibaba.android.rimet.R;
import unnamed.CircleTracker;
import unnamed.GroupChatSwitchManager;
import unnamed.OrgCenter;

/**
 * 圈子评论输入面板
 */
public class CircleCommentInputPanelView extends InputPanelView {
    //同步至群聊checkbox
    private CheckBox syncCheckBox;
    /**
     * Row inflated in initViews. It stays null when the input container is missing, so every
     * public method checks it, or the views inside it, before use.
     */
    private View syncView;

    private RelativeLayout inputLayout;
    private TextView groupNameView;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Tracks the row's visibility as last set by setSyncToGroupChatVisible, so callers can read it
     * without querying the view.
     */
    public boolean syncToGroupChatShown = false;

    public CircleCommentInputPanelView(Context context) {
        super(context);
        initViews();
    }

    public CircleCommentInputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CircleCommentInputPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 监听checkbox
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Only stored here. The checkbox listener installed in initViews reads this field on each
        // toggle, so it may be set before or after construction. Passing null stops the
        // forwarding, but tracking still happens.
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * Cache for the gray option; null until getSyncGroupGrayOption first runs.
     */
    private CircleConst.SYNC_TO_GROUP_OPTION syncGroupOption = null;

    public CircleConst.SYNC_TO_GROUP_OPTION getSyncGroupGrayOption() {
        // Read on first use and reused afterwards, so later changes to the gray setting are not
        // picked up by this view instance.
        if (syncGroupOption == null) {
            syncGroupOption = CircleConst.SYNC_TO_GROUP_OPTION.from(CircleGrayUtil.getSyncGroupGrayOption());
        }
        return syncGroupOption;
    }

    /**
     * 设置“同步至群聊”是否显示
     *
     * @param orgId 组织id
     */
    public void setSyncToGroupChatVisible(long orgId) {
        if (syncView != null) {
            // The org-level switch is checked first: when it is off, the row is hidden whatever
            // the gray option is.
            if (GroupChatSwitchManager.getInstance().isGroupChatSyncOn(orgId)) {
                // The three options whose comment part is disabled hide the row even when the org
                // switch is on. Any other option value falls through to showing it.
                if (CircleConst.SYNC_TO_GROUP_OPTION.POST_ENABLE_COMMENT_DISABLE == getSyncGroupGrayOption()
                    || CircleConst.SYNC_TO_GROUP_OPTION.POST_DISABLE_COMMENT_DISABLE == getSyncGroupGrayOption()
                    || CircleConst.SYNC_TO_GROUP_OPTION.POST_ENABLE_CHECKED_COMMENT_DISABLE == getSyncGroupGrayOption()) {
                    syncToGroupChatShown = false;
                    syncView.setVisibility(View.GONE);
                    return;
                }
                // The title is refreshed before the row is made visible, so a row reused for
                // another org shows the new org's name.
                setSyncToGroupChatTitle(orgId);
                syncToGroupChatShown = true;
                syncView.setVisibility(View.VISIBLE);
            } else {
                syncToGroupChatShown = false;
                syncView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置 “同步至群聊” checkbox 是否选中
     */
    public void setSyncToGroupchatChecked(boolean isCheck) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Does nothing when the row was never created. When the state actually changes,
        // CompoundButton fires the listener set in initViews, so the outside listener and the
        // tracker are notified just as they are for a user tap.
        if (syncCheckBox != null) {
            if (isCheck) {
                syncCheckBox.setChecked(true);
            } else {
                syncCheckBox.setChecked(false);
            }
        }
    }

    /**
     * 同步至群聊的title显示的是组织名称
     */
    private void setSyncToGroupChatTitle(long orgId) {
        // Negative ids leave the current title as it is. An org that cannot be found, or a missing
        // name view, also leaves it unchanged.
        if (orgId >= 0) {
            OrgCenter.getInstance();
            OrgInfoObject orgInfoObject = OrgCenter.findOrgById(orgId);
            if (orgInfoObject != null && this.groupNameView != null) {
                String orgName = orgInfoObject.orgName;
                // A null or empty org name falls back to a fixed string resource instead of
                // showing a blank title.
                if (!TextUtils.isEmpty(orgName)) {
                    this.groupNameView.setText(orgName);
                } else {
                    this.groupNameView.setText(R.string.dt_circle_ull_group);
                }
            }
        }
    }

    /**
     * 初始化views
     */
    private void initViews() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Looks up the input container in the content the superclass has already set up. If it is
        // absent, none of the sync row below is built.
        this.inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
        if (inputLayout != null) {
            syncView = LayoutInflater.from(getContext()).inflate(R.id.circle_input_sync_full_group_layout, null);
            syncCheckBox = (CheckBox) syncView.findViewById(R.id.circle_sync_full_group_checkbox);
            if (syncCheckBox != null) {
                syncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (checkedChangeListener != null) {
                            checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                        }
                        // Tracking runs on every toggle, whether or not an outside listener is
                        // set.
                        CircleTracker.toggleSyncGroupChat(isChecked ? "on" : "off");
                    }
                });
            }

            RelativeLayout.LayoutParams syncLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The row spans the full width and wraps its height, and it sits under
            // ll_left_operation within the RelativeLayout.
            syncLp.addRule(RelativeLayout.BELOW, R.id.ll_left_operation);
            syncView.setLayoutParams(syncLp);

            inputLayout.addView(syncView);

            // Looked up after the row is attached, so that setSyncToGroupChatTitle has a view to
            // write the org name into.
            groupNameView = (TextView) syncView.findViewById(R.id.circle_sync_full_group_name_tv);
        }
    }
}
