/*
 * Handles taps on the home screen's popup menu of MenuItem entries. The tapped position is checked
 * against the same list the popup displays, and the item's id then picks one action. Every matched
 * action except focus mode first records a click event through CallbackProxyFactory and then opens
 * its target screen with the activity as context. Every matched action ends by dismissing the
 * popup. The create-group action also clears the new-group badge, which the activity and the menu
 * holder item share.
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
import unnamed.PopupMenuAdapter;
import unnamed.QRScanLauncher;

final class HomeActivity$56 implements AdapterView.OnItemClickListener {
    final HomeActivity          activity;
    /**
     * Entries shown in the popup, in display order; the click position indexes straight into this
     * list, so it must match what the adapter renders.
     */
    final List                  items;
    final ListPopupWindow      popupWindow;
    /**
     * Menu entry whose red count is reset to 0 when the create-group action consumes the message
     * badge.
     */
    final PopupMenuAdapter.MenuItem holder;

    HomeActivity$56(HomeActivity activity, List items, ListPopupWindow popupWindow, PopupMenuAdapter.MenuItem holder) {
        this.activity = activity;
        this.items = items;
        this.popupWindow = popupWindow;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside the list are ignored without dismissing the popup. For a 5-item list,
        // positions -1 and 5 both do nothing.
        if (position >= 0 && position < this.items.size()) {
            PopupMenuAdapter.MenuItem item = (PopupMenuAdapter.MenuItem) this.items.get(position);
            // Case labels mix an R.id constant with R.string constants, so every label must
            // resolve to a distinct int for the switch to compile.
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
                    ContactInterface.getInstance().openMyCard(this.activity, null);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_add_friend:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_addfriend_click");
                    // The add-friend screen gets a flag asking it to show the face-to-face
                    // group-creation header.
                    Bundle optionBundle = new Bundle();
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
                    WebViewInterface.getInstance().openUrl((Context) this.activity, ContactInterface.getInstance().getSquareUrl(""), null);
                    this.popupWindow.dismiss();
                    return;
                case R.string.home_menu_message:
                    CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_mtm_create_click");
                    Bundle b = new Bundle();
                    b.putBoolean("intent_key_show_invitation", true);
                    // The create-team option is added only when this contact config flag is on.
                    // The invitation and class-group options are always requested.
                    if (ContactInterface.getInstance().isConfigEnabled("contact_create_team_on_conversation")) {
                        b.putBoolean("intent_key_show_create_team_menu", true);
                    }
                    b.putBoolean("intent_key_show_create_class_group", true);
                    IMInterface.getInstance().startCreateGroup(this.activity, "maipage_create", b);
                    this.popupWindow.dismiss();
                    // The badge is cleared only after the create-group screen starts and the popup
                    // closes. Three places are reset together: the holder's count, the activity
                    // flag and the IM red-dot state, so none of them still shows the dot
                    // afterwards.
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
                    // The work-tab arrow is enabled even when no session fragment exists. The
                    // toggle and its reporting are skipped in that case.
                    this.activity.setWorkTabArrowEnabled(true);
                    if (this.activity.sessionFragment != null) {
                        // Focus mode flips from its current state. The "opened" property reports
                        // the new state: if it was open, it is set closed and "off" is sent.
                        boolean open = this.activity.sessionFragment.isFocusModeOpened();
                        this.activity.sessionFragment.setFocusModeOpened(!open);
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("opened", open ? "off" : "on");
                        CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("addbutton_focusmodel_onoff_click", hashMap);
                        // IM is given the same new state as the fragment so both agree on whether
                        // focus mode is on.
                        IMInterface.getInstance().setFocusModeOpened(!open);
                    }
                    this.popupWindow.dismiss();
                    return;
                // Unknown ids are ignored and the popup stays open.
                default:
                    return;
            }
        }
    }
}
