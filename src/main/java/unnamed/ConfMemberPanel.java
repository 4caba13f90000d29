/*
 * Binds the member-list panel of a video conference to a given layout. The constructor finds the
 * header, control and list views, wires click listeners that report a click event and then call
 * the ActionView or the MemberPresenter, and attaches a TeleVideoMemberAdapter to the
 * RecyclerView. Row actions map the row position to a window through memberPresenter.getWindow and
 * then kick, mute, unmute or recall that window's member. Kicking and ending the conference first
 * show a confirmation dialog handled by KickConfirmListener, EndConfConfirmListener and
 * EndConfCancelListener. Later, onMemberChanged reloads the adapter's members and tells it which
 * rows changed.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.dialog.ActionMenuDialog;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter;
import com.alibaba.android.teleconf.adapters.TeleVideoMemberAdapter;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.presenters.manger.VideoConfContract;
import com.pnf.dex2jar6;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ConfMemberPanel {
    static final String TAG = ConfMemberPanel.class.getSimpleName();

    /**
     * Public so EndConfConfirmListener and KickConfirmListener can reach it; it stays null if the
     * constructor returned early.
     */
    public VideoConfContract.MemberPresenter memberPresenter;
    public Activity activity;
    public TeleVideoMemberAdapter memberAdapter;

    private VideoConfContract.ActionView actionView;

    // 成员列表头部控制区
    private TextView titleView;
    private View closeView;
    private IconFontTextView closeIconView;
    public boolean isSelected = false;

    // 成员列表会议控制区
    public View controlView;
    private View addView;
    public View muteView;
    public Button muteAllButton;
    public Button endConfButton;
    private boolean isPending = false;
    /**
     * Copied into the adapter at construction, in setMutePermitted and on each recall action, so
     * the adapter carries the latest value.
     */
    private boolean mutePermitted = false;

    // 成员列表
    private RecyclerView membersList;

    public ConfMemberPanel(VideoConfContract.ActionView rspActionView, View rspMemberPanelLayout) {
        // With either argument null the constructor returns at once: no views are bound, no
        // listeners are set, and the presenter and adapter stay null. Later methods check for that
        // before use.
        if (rspActionView == null || rspMemberPanelLayout == null) {
            return;
        }
        actionView = rspActionView;
        memberPresenter = actionView.getPresenter();
        activity = actionView.getActivity();

        // 成员列表头部控制区
        titleView = (TextView) rspMemberPanelLayout.findViewById(R.id.conf_status_title);
        closeView = rspMemberPanelLayout.findViewById(R.id.conf_status_close);
        // Close reports a click event and asks the ActionView to close the panel; the null check
        // guards the listener's later calls.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                ConfLogger.info(TAG, "Close member list panel");
                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_quit_memlist_panel_click");
                if (actionView != null) {
                    actionView.closePanel();
                }
            }
        });
        closeIconView = (IconFontTextView) rspMemberPanelLayout.findViewById(R.id.conf_status_close_icon);
        controlView = rspMemberPanelLayout.findViewById(R.id.conf_status_control);
        // Tapping the control area reports a click and asks the ActionView to open the control
        // page.
        controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                ConfLogger.info(TAG, "go to contol page");
                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist _control_click");
                if (actionView != null) {
                    actionView.openControl();
                }
            }
        });

        // 添加成员按钮
        addView = rspMemberPanelLayout.findViewById(R.id.conf_control_add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_add_mem_click");
                if (actionView != null) {
                    actionView.onAddMember();
                }
            }
        });

        // 全员禁音及结束会议按钮
        muteView = rspMemberPanelLayout.findViewById(R.id.conf_control_mute_view);
        muteAllButton = (Button) rspMemberPanelLayout.findViewById(R.id.conf_control_mute_all);
        muteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                // While ConfStateUtils.isBusy() is true, the click is ignored entirely and neither
                // the shared state nor the button changes.
                if (ConfStateUtils.isBusy())
                    return;

                ConfLogger.info(TAG, "Mute all members");
                // The mute-all flag lives in the shared VideoConfState singleton. The click
                // requests its opposite from the presenter and then stores it. Example: muteAll
                // false gives event prop muted=true, setAllMuted(true), then muteAll true.
                boolean beMuted = VideoConfState.getInstance().muteAll;
                if (memberPresenter != null) {
                    Map<String, String> props = new HashMap<String, String>();
                    props.put("muted", Boolean.toString(!beMuted));
                    CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_muteall_click", props);
                    memberPresenter.setAllMuted(!beMuted);
                    VideoConfState.getInstance().muteAll = !beMuted;
                }

                // The label follows the stored flag rather than the click. With a null presenter
                // the flag is unchanged and the button is just redrawn in its current state. When
                // muted, it shows the unmute-all text on a solid blue background; otherwise the
                // mute-everyone text on a blue outline.
                String muteTxt;
                if (VideoConfState.getInstance().muteAll) {
                    muteTxt = activity.getResources().getString(R.string.dt_conf_video_unmute_all);
                    muteAllButton.setBackgroundResource(R.drawable.conf_btn_bg_blue);
                    muteAllButton.setTextColor(activity.getResources().getColor(R.color.pure_white));
                } else {
                    muteTxt = activity.getResources().getString(R.string.conf_txt_mute_everyone);
                    muteAllButton.setBackgroundResource(R.drawable.conf_btn_blue_stroke_bg);
                    muteAllButton.setTextColor(activity.getResources().getColor(R.color.ui_common_theme_bg_color));
                }
                muteAllButton.setText(muteTxt);
            }
        });

        endConfButton = (Button) rspMemberPanelLayout.findViewById(R.id.conf_control_end_conf);
        endConfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_end_conf_click");

                // The confirmation dialog is only built when AppUtils.isValid accepts the
                // activity; the click event has already been reported either way.
                if (!AppUtils.isValid(activity))
                    return;
                final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                builder.setMessage(R.string.dt_conference_video_terminate_tip);
                // Both buttons get the builder so each can dismiss the dialog; only the positive
                // one ends the conference, through memberPresenter.endConf(true).
                builder.setPositiveButton(AppContextHolder.getInstance().getContext().getString(R.string.sure), new EndConfConfirmListener(ConfMemberPanel.this, builder));
                builder.setNegativeButton(AppContextHolder.getInstance().getContext().getString(R.string.cancel), new EndConfCancelListener(ConfMemberPanel.this, builder));
                builder.show();
            }
        });

        // 成员列表
        membersList = (RecyclerView) rspMemberPanelLayout.findViewById(R.id.conf_members_list);
        membersList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        memberAdapter = new TeleVideoMemberAdapter(activity);
        // At this point mutePermitted still holds its initial false, so the adapter starts without
        // permission until setMutePermitted is called.
        memberAdapter.mutePermitted = mutePermitted;
        membersList.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int pos) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                ConfLogger.info(TAG, AppStringUtils.concat("Click item ", String.valueOf(pos)));
            }

            @Override public void onItemAction(View view, int pos, ConfContract.ConfAction action) {
                dex2jar6.mark(dex2jar6.check() ? 1 : 0);
                // A row action is dropped when the action is null, the position is negative, the
                // presenter is null, or getWindow returns no window for that position.
                if (action != null && pos >= 0) {
                    if (memberPresenter != null) {
                        ConfLogger.info(TAG, AppStringUtils.concat("Click item ", String.valueOf(pos), ", action ", action.toString()));
                        TeleVideoUserWindowObject window = memberPresenter.getWindow(pos);
                        if (window != null) {
                            if (action == ConfContract.ConfAction.ACTION_KICK_MEM) {
                                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_kickout_click");
                                final TeleVideoMemberObject delMem = window.member;
                                if (delMem != null && delMem.getUser() != null) {
                                    // Kicking shows a one-item centered menu; tapping it runs
                                    // KickConfirmListener, which kicks the member captured here,
                                    // not whatever is at pos later.
                                    ActionMenuDialog.MenuWrapper menuWrapper = new ActionMenuDialog.MenuWrapper(null, activity.getResources().getString(R.string.and_conf_video_conference_kickoff_txt));
                                    menuWrapper.menuType = ActionMenuDialog.MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER;
                                    menuWrapper.color = activity.getResources().getColor(R.color.ui_common_alert_bg_color);
                                    menuWrapper.clickListener = new KickConfirmListener(ConfMemberPanel.this, pos, delMem);

                                    ActionMenuDialog dialog = new ActionMenuDialog(activity);
                                    dialog.addMenu(menuWrapper);
                                    UserIdentityObject user = delMem.getUser();
                                    // The dialog title uses the user's alias when it is non-empty,
                                    // else the nick.
                                    dialog.title = TextUtils.isEmpty(user.alias) ? user.nick : user.alias;
                                    dialog.show();
                                }
                            } else if (action == ConfContract.ConfAction.ACTION_MUTE_MEM) {
                                // Mute and unmute report the same event name and differ only in
                                // the muted property and the flag passed to muteMember.
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("muted", Boolean.toString(true));
                                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_mute_click", props);
                                memberPresenter.muteMember(window.member, true);
                            } else if (action == ConfContract.ConfAction.ACTION_UNMUTE_MEM) {
                                Map<String, String> props = new HashMap<String, String>();
                                props.put("muted", Boolean.toString(false));
                                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_mute_click", props);
                                memberPresenter.muteMember(window.member, false);
                            } else if (action == ConfContract.ConfAction.ACTION_RECALL_MEM) {
                                CallbackProxyFactory.getInstance().ctrlClicked("videoconf_conf_memlist_recall_click");
                                // The adapter's mutePermitted is refreshed before this single
                                // member is recalled, wrapped in a one-element list.
                                if (memberAdapter != null)
                                    memberAdapter.mutePermitted = mutePermitted;
                                memberPresenter.recallMembers(Arrays.asList(window.member), true);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Stores the flag and pushes it into the adapter when one exists; after an early constructor
     * return, only the field changes.
     */
    public final void setMutePermitted(boolean permitted) {
        mutePermitted = permitted;
        if (memberAdapter != null) {
            memberAdapter.mutePermitted = permitted;
        }
    }

    /**
     * Called after the presenter's member list changes. It ignores a negative position, a
     * non-positive item count or a null action, and does nothing without an adapter and presenter.
     */
    public final void onMemberChanged (ConfContract.ConfAction action, int pos, int itemCount){
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        if (pos < 0 || itemCount <= 0 || action == null)
            return;

        if (memberAdapter == null || memberPresenter == null)
            return;

        // Members are reloaded from the presenter before any notify call, so the adapter's item
        // count already matches the change it is told about.
        memberAdapter.setMembers(memberPresenter.getMembers());
        if (action == ConfContract.ConfAction.ACTION_ADD_MEM) {
            memberAdapter.notifyItemInserted(pos);
            // After the insert, the range to rebind starts one row earlier when pos > 0, so the
            // row above is redrawn too. Example: pos 3, itemCount 2 gives notifyItemInserted(3)
            // and then notifyItemRangeChanged(2, 3).
            int start = pos, count = itemCount;
            if (pos > 0) {
                start -= 1;
                count += 1;
            }
            memberAdapter.notifyItemRangeChanged(start, count);
        } else if (action == ConfContract.ConfAction.ACTION_KICK_MEM) {
            memberAdapter.notifyItemRemoved(pos);
            // count starts as the adapter's item count after the removal. When pos equals that
            // count and it is positive, the removed row was last, so only the new last row is
            // rebound. Example: 5 rows left, pos 5 gives start 4, count 1. Otherwise start stays
            // pos and count stays the item count.
            int start = pos, count = memberAdapter.getItemCount();
            if (pos == count && count > 0) {
                start -= 1;
                count = 1;
            }
            memberAdapter.notifyItemRangeChanged(start, count);
            ConfLogger.info(TAG, AppStringUtils.concat("Delete and update ", String.valueOf(start), ",", String.valueOf(count)));
        } else if (action == ConfContract.ConfAction.ACTION_STATE_CHANGE) {
            // A state change rebinds exactly rows pos to pos + itemCount - 1.
            memberAdapter.notifyItemRangeChanged(pos, itemCount);
        }
    }
}
