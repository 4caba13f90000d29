/*
 * Dispatches clicks on the home drop-down menu of MenuItem2 entries, mapping each item id to one
 * action. Before acting, it bounds-checks the position against the shown list. Each action except
 * focus mode sends a click event via CallbackProxyFactory, then starts its screen with the
 * activity as context. Each matched case dismisses the popup afterwards. The create-group case
 * also resets the message badge held by the activity and by the holder entry.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.DropMenuAdapter;
import unnamed.QRScanLauncher;

final class HomeActivity$57 implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * List that backs the drop-down; click positions index it directly, so its order must match
     * the adapter's rows.
     */
    final List items;
    final ListPopupWindow popupWindow;
    /**
     * Drop-down entry whose red count drops to 0 once the create-group action consumes the message
     * badge.
     */
    final DropMenuAdapter.MenuItem2 holder;

    HomeActivity$57(HomeActivity homeActivity, List items, ListPopupWindow popupWindow,
                    DropMenuAdapter.MenuItem2 holder) {
        this.activity = homeActivity;
        this.items = items;
        this.popupWindow = popupWindow;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position below 0 or at or past the list size does nothing and leaves the popup open.
        // With 3 items, only positions 0 to 2 act.
        if (position >= 0 && position < this.items.size()) {
            DropMenuAdapter.MenuItem2 item = (DropMenuAdapter.MenuItem2) this.items.get(position);
            // The R.id and R.string constants used as labels must all be distinct ints, or the
            // switch would not compile.
            switch (item.itemId) {
                case R.id.more_menu_meeting:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("mainpage_meeting_click");
                    TelConfInterface.getInstance().startConfMeeting(this.activity);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_scan:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_scan_click");
                    QRScanLauncher.startScan(this.activity);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_exchange_card:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_MaiCard");
                    // The null second argument opens the card screen with no extra options.
                    ContactInterface.getInstance().openMyCard(this.activity, null);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_add_friend:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_addfriend_click");
                    Bundle optionBundle = new Bundle();
                    // Requests the face-to-face group-creation header on the add-friend screen.
                    optionBundle.putBoolean("show_header_f2f_create_group", true);
                    ContactInterface.getInstance().openAddFriend(this.activity, optionBundle);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_doc:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_doc_click");
                    SpaceInterface.getInstance().openDocs(this.activity);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_enterprise_square:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_square_click");
                    WebViewInterface.getInstance().openUrl((Context) this.activity, ContactInterface.getInstance()
                            .getSquareUrl(""), null);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_message:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_mtm_create_click");
                    Bundle b = new Bundle();
                    b.putBoolean("intent_key_show_invitation", true);
                    // The team-creation menu is shown only when this contact config switch is
                    // enabled. The invitation and class-group flags are set regardless.
                    if (ContactInterface.getInstance().isConfigEnabled("contact_create_team_on_conversation")) {
                        b.putBoolean("intent_key_show_create_team_menu", true);
                    }
                    b.putBoolean("intent_key_show_create_class_group", true);
                    IMInterface.getInstance().startCreateGroup(this.activity, "maipage_create", b);
                    this.popupWindow.dismiss();
                    // Only when a badge is pending are the holder count, the activity flag and the
                    // IM red-dot state reset together, after the create screen has been started.
                    if (this.activity.hasMessageBadge) {
                        this.holder.redCount = 0;
                        this.activity.hasMessageBadge = false;
                        IMInterface.getInstance().setCreateRedDotShown(false);
                        return;
                    }
                    return;
                case R.string.home_menu_projection:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_focusshare_click");
                    FocusInterface.getInstance().shareFocus((Context) this.activity);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_focus_mode:
                    // The arrow is enabled first, whether or not the session fragment exists.
                    this.activity.setWorkTabArrowEnabled(true);
                    if (this.activity.sessionFragment != null) {
                        // Reads the current focus state and stores its opposite. When the state
                        // was closed, it becomes open and the event reports "on".
                        boolean open = this.activity.sessionFragment.isFocusModeOpened();
                        this.activity.sessionFragment.setFocusModeOpened(!open);
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("opened", open ? "off" : "on");
                        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_focusmodel_onoff_click", hashMap);
                        // The IM layer receives the same toggled value so it stays in step with
                        // the fragment.
                        IMInterface.getInstance().setFocusModeOpened(!open);
                    }
                    this.popupWindow.dismiss();
                    return;
                // Ids without a case are ignored, and the popup is not dismissed.
                default:
                    return;
            }
        }
    }
}
