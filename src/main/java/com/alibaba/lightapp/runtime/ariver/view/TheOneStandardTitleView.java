/*
 * Builds and runs the standard mini-app title bar: the inflated layout, the back button, the
 * title, the option menu, and a "more" button that opens a menu. The constructor finds the views
 * and sets up click listeners that forward to page events or to base-class actions. setPage
 * attaches a page and refreshes the back button from the page session. The two theme methods
 * repaint the bar. The more button opens either an action sheet or a dropdown, and both are built
 * once from createDropMenu. Both dispatch on the same item type constants.
 */
package com.alibaba.lightapp.runtime.ariver.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneUIUtil;
import com.alibaba.lightapp.runtime.ariver.view.baseinterface.TitleView;
import com.alibaba.lightapp.runtime.view.GestureDetectorTextView;
import com.alipay.mobile.h5container.api.H5Param;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetListAdapter;
import unnamed.ActionSheetItemStyle;
import unnamed.AppUtils;
import unnamed.AbSwitch;
import unnamed.WebRuntimeSettings;
import unnamed.GraySwitchManager;
import unnamed.H5EventHelper;
import unnamed.H5Page;
import unnamed.H5Session;
import unnamed.H5TraceLog;
import unnamed.MoreMenuAdapter;
import unnamed.R;
import unnamed.AppStringUtils;

public class TheOneStandardTitleView extends TheOneBaseTitleView implements TitleView {
    private static final String TAG = "TheOneStandardTitleView";

    /**
     * Item type codes stored in MoreMenuAdapter.MenuItem.type. The action-sheet and dropdown click
     * handlers both switch on these values, so each code must stay unique.
     */
    private static final int MINIMIZE = 1;
    private static final int BACK_IM = 2;
    private static final int SHARE = 3;
    private static final int CLOSE_APP = 4;
    private static final int BACK_HOME = 5;
    private static final int SHOW_APPINFO = 6;

    protected RelativeLayout mOptionMenuGroup;
    private RelativeLayout mMoreAndCloseGroup;
    private RelativeLayout mCloseViewGroup;
    private ListPopupWindow mMoreDropdownMenu;
    private LinearLayout mNavRightGroup;
    /**
     * Built lazily on the first action-sheet open and reused after that, so its item list is fixed
     * at that first build.
     */
    private DtActionSheet.Builder mMoreActionSheet;

    public TheOneStandardTitleView(Context context) {
        super(context);
        mNavBarContentView = View.inflate(mActivity, R.layout.miniapp_the_one_titlebar_layout, null);
        // Applies the base class's current background drawable. The theme methods replace
        // mContentBgView and set it again.
        mNavBarContentView.setBackgroundDrawable(mContentBgView);
        mRightDivider = mNavBarContentView.findViewById(R.id.right_divider);
        mHorizontalLine = mNavBarContentView.findViewById(R.id.horizontal_line);
        mNavRightGroup = (LinearLayout) mNavBarContentView.findViewById(R.id.right_layout);
        mMoreAndCloseGroup = (RelativeLayout) mNavBarContentView.findViewById(R.id.more_and_close_layout);
        mMoreViewGroup = (RelativeLayout) mNavBarContentView.findViewById(R.id.more_layout);
        mMoreTextView = (TextView) mNavBarContentView.findViewById(R.id.more_text);
        mCloseViewGroup = (RelativeLayout) mNavBarContentView.findViewById(R.id.close_layout);
        mCloseView = (TextView) mNavBarContentView.findViewById(R.id.close_text);
        mBackViewGroup = (RelativeLayout) mNavBarContentView.findViewById(R.id.back_layout);
        mBackView = (TextView) mNavBarContentView.findViewById(R.id.back_icon);
        mTitleTextView = (GestureDetectorTextView) mNavBarContentView.findViewById(R.id.title_bar_name);
        // Tapping the title only forwards a "titleClick" event to the attached page. It does
        // nothing locally.
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5EventHelper.sendEvent(mH5Page, "titleClick", null);
            }
        });
        mTitleWrapperView = (ViewGroup) mNavBarContentView.findViewById(R.id.title_wrapper_view);
        // Animates child changes inside the title wrapper, such as its margin moving when the back
        // button is shown or hidden.
        LayoutTransition transition = new LayoutTransition();
        mTitleWrapperView.setLayoutTransition(transition);

        mMoreViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreViewClick(v);
            }
        });

        mOptionMenuGroup = (RelativeLayout) mNavBarContentView.findViewById(R.id.menu_right_item_layout);
        mOptionMenuImageView = (ImageView) mNavBarContentView.findViewById(R.id.item_icon);
        mOptionMenuTextView = (TextView) mNavBarContentView.findViewById(R.id.item_text);

        mOptionMenuGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option menu click is not handled here. It is reported to the page as an
                // "optionMenu" event.
                H5EventHelper.sendEvent(mH5Page, "optionMenu", null);
            }
        });

        mBackViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        mCloseViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClick();
            }
        });
        // Runs again from setPage. Any effect here depends on mH5Page already having a session
        // with pages.
        setBackViewVisible();
    }

    private void doMoreViewClick(View v) {
        // A gray switch decides which UI the more button opens. When it is on, an action sheet is
        // shown; otherwise a dropdown anchored to the clicked view is shown.
        if (GraySwitchManager.init().isGray("ga_4721x_more_click_use_action_sheet")) {
            showMoreActionSheet();
        } else {
            showMoreDropdownMenu(v);
        }
    }

    @Override
    void doSwitchToDarkTheme() {
        // Custom title bars use the dedicated dark palette. Other bars use the common foreground
        // colors, with the background at the 72-alpha variant.
        if (mTitleBarCustom) {
            mContentBgView = new ColorDrawable(mActivity.getResources().getColor(R.color.the_one_title_bar_bg_dark));
            mNavBarContentView.setBackgroundDrawable(mContentBgView);
            mTitleTextView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_title_dark));
            mMoreTextView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_menu_dark));
            mBackView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_title_dark));
            mCloseView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_close_dark));
        } else {
            mContentBgView = new ColorDrawable(mActivity.getResources().getColor(R.color.ui_common_content_fg_color_alpha_72));
            mNavBarContentView.setBackgroundDrawable(mContentBgView);
            mTitleTextView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_fg_color));
            mMoreTextView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_fg_color));
            mBackView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_fg_color));
            mCloseView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_fg_color));
        }

        // These steps run for both palettes: the divider color, the rounded background of the
        // more/close group, and the pressed-state backgrounds for the back, close and more
        // buttons.
        mRightDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.ui_common_content_fg_color_alpha_12));
        mMoreAndCloseGroup.setBackgroundResource(R.drawable.the_one_title_bar_right_corner_bg_dark);
        int normalBgColor = mActivity.getResources().getColor(R.color.the_one_title_bar_bg_translate);
        int selectedBgColor = mActivity.getResources().getColor(R.color.the_one_title_bar_menu_bg_pressed_dark);
        // View.setBackground exists only from API 16 (Jelly Bean). Older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBackViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mCloseViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mMoreViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
        } else {
            mBackViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mCloseViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mMoreViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
        }
        // Called last so the status bar tint follows the colors just applied.
        setStatusBarTint();
    }

    @Override
    void doSwitchToLightTheme() {
        // Mirrors doSwitchToDarkTheme with the light palette. In custom mode the back icon text is
        // hard-set to black rather than read from a resource.
        if (mTitleBarCustom) {
            mContentBgView = new ColorDrawable(mActivity.getResources().getColor(R.color.the_one_title_bar_bg_light));
            mNavBarContentView.setBackgroundDrawable(mContentBgView);
            mTitleTextView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_title_light));
            mMoreTextView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_close_light));
            mBackView.setTextColor(Color.BLACK);
            mCloseView.setTextColor(mActivity.getResources().getColor(R.color.the_one_title_bar_close_light));
        } else {
            mContentBgView = new ColorDrawable(mActivity.getResources().getColor(R.color.ui_common_fg_color));
            mNavBarContentView.setBackgroundDrawable(mContentBgView);
            mTitleTextView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_level1_base_color));
            mMoreTextView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_level1_base_color));
            mBackView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_level1_base_color));
            mCloseView.setTextColor(mActivity.getResources().getColor(R.color.ui_common_level1_base_color));
        }

        mRightDivider.setBackgroundColor(mActivity.getResources().getColor(R.color.ui_common_content_fg_color_alpha_12));
        mMoreAndCloseGroup.setBackgroundResource(R.drawable.the_one_title_bar_right_corner_bg_light);
        int normalBgColor = mActivity.getResources().getColor(R.color.the_one_title_bar_bg_translate);
        int selectedBgColor = mActivity.getResources().getColor(R.color.the_one_title_bar_menu_bg_pressed_light);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBackViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mCloseViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mMoreViewGroup.setBackground(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
        } else {
            mBackViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mCloseViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
            mMoreViewGroup.setBackgroundDrawable(WebRuntimeSettings.createStateDrawable(normalBgColor, selectedBgColor));
        }
        setStatusBarTint();
    }

    /**
     * Hides the whole right-hand more/close group. It is skipped if the view was never found.
     */
    public void setRightViewGone() {
        if (mMoreAndCloseGroup != null) {
            mMoreAndCloseGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPage(Page h5Page) {
        super.setPage(h5Page);
        // The cast on the last line of this block needs h5Page to be an H5Page, or it throws
        // ClassCastException.
        if (this.mH5Page != null) {
            Bundle bundle = this.mH5Page.getParams();
            if (bundle != null) {
                // Sets the back-home flag to false on every attach, so createDropMenu leaves out
                // the back-home item unless something sets the flag to true later.
                bundle.putBoolean("SHOW_BACK_HOME", false);
                setBackViewVisible();
            }
            ((H5Page) h5Page).setH5TitleBar(this);
        }
    }

    /**
     * The back button decision applies only when the AbSwitch flag is on and the page has a
     * session with a page list. Otherwise visibility is left as it is.
     */
    void setBackViewVisible() {
        if (this.mH5Page != null && this.mH5Page.getSession() != null && mH5Page.getSession().getPages() != null) {

            if (AbSwitch.init().isEnabled("hybrid_mini_app_nav_back_btn_fix", true)) {

                boolean isSubtabPage = false;
                H5Session session = this.mH5Page.getSession();
                if (session.getTopPage() != null) {
                    // Only the top page's "fragmentType" param is checked, with "normal" as the
                    // default. The value "subtab" marks a tab page that needs no back button.
                    String type = H5Utils.getString(session.getTopPage().getParams(), "fragmentType", "normal");
                    if (TextUtils.equals("subtab", type)) {
                        isSubtabPage = true;
                    }
                }

                int pageSize = session.getPages().size();
                if (mBackViewGroup == null) {
                    return;
                }
                // && binds tighter than ||, so mShowLeftAlways wins on its own. Examples: 1 page
                // gives hide; 2 normal pages give show; 3 pages with a subtab on top give hide
                // unless mShowLeftAlways is set.
                if (mShowLeftAlways || !isSubtabPage && pageSize >= 2) {
                    showBackView();
                } else {
                    hideBackView();
                }
            }
        }
    }

    @Override
    void showBackView() {
        super.showBackView();
        if (mTitleTextView != null && mTitleWrapperView != null) {
            // With the back button visible, the title shrinks to 17sp and its wrapper loses any
            // left margin, because the back button already occupies the left edge.
            mTitleTextView.setTextSize(17);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleWrapperView.getLayoutParams();
            lp.setMargins(0, 0, 0,
                    0);
            mTitleWrapperView.setLayoutParams(lp);
        }
    }

    @Override
    void hideBackView() {
        super.hideBackView();
        if (mTitleTextView != null && mTitleWrapperView != null) {
            // Without a back button, the title grows to 20sp and gets a 16dp left margin,
            // converted to pixels, so it does not touch the screen edge.
            mTitleTextView.setTextSize(20);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleWrapperView.getLayoutParams();
            lp.setMargins(AppUtils.dp2px(mActivity, 16),
                0, 0, 0);
            mTitleWrapperView.setLayoutParams(lp);
        }
    }

    @Override
    public void setOptionType(TitleView.OptionType type) {
        // Null types are ignored. Otherwise the TitleView option type is mapped to the H5Param
        // type the base class expects.
        if (type != null) {
            H5Param.OptionType optionType = TheOneUIUtil.getH5OptionType(type);
            super.setOptionType(optionType);
        }
    }

    @Override
    public void setOptionMenu(JSONObject json) {
        // Super runs first, then this method sets the visible icon or text. The "menus" key wins
        // over "title", which wins over "icon". A present but empty "menus" array sets nothing.
        super.setOptionMenu(json);
        if (json != null) {
            if (json.containsKey("menus")) {
                try {
                    JSONArray jarry = json.getJSONArray("menus");
                    if (jarry != null && !jarry.isEmpty()) {
                        // Only the first menu entry's icon is shown in the single option slot.
                        JSONObject b = jarry.getJSONObject(0);
                        if (b != null) {
                            String iconUrl = b.getString("icon");
                            setOptionMenuIcon(iconUrl);
                        }
                    }
                } catch (Exception e) {
                    // A malformed "menus" value is logged and swallowed, leaving whatever super
                    // already applied.
                    e.printStackTrace();
                }
            } else if (json.containsKey("title")) {
                String title = json.getString("title");
                setOptionMenuText(title);
            } else if (json.containsKey("icon")) {
                String iconUrl = json.getString("icon");
                setOptionMenuIcon(iconUrl);
            }
        }

    }

    @Override
    public void setOptionType(TitleView.OptionType type, int status, boolean enable) {
        if (type != null) {
            H5Param.OptionType optionType = TheOneUIUtil.getH5OptionType(type);
            super.setOptionType(optionType, status, enable);
        }
    }

    @Override
    public void setButtonIcon(Bitmap btIcon, int btCode) {
        // Forwards to the base class's setBtIcon under a different method name.
        super.setBtIcon(btIcon, btCode);
    }

    @Override
    public void setOptionMenu(String title, String badgeurl, String dotTip, boolean show, String colorStr,
                              boolean hasMenus, JSONArray menus, String style, String accessLabel, String bizParam) {
        super.setOptionMenu(title, badgeurl, dotTip, show, colorStr, hasMenus, menus, style, accessLabel, bizParam);
        // Shows the option group when there is a title, a badge URL, or a first menu entry with an
        // icon. This method never hides the group.
        if (!AppStringUtils.isEmpty(title) || !AppStringUtils.isEmpty(badgeurl) || (menus != null && !menus.isEmpty() && menus.getJSONObject(0) != null && !AppStringUtils.isEmpty(menus.getJSONObject(0).getString("icon")))) {
            mOptionMenuGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Intentionally empty, so callers cannot toggle the option menu through this method. Its
     * visibility comes from the setOptionMenu overloads.
     */
    @Override
    public void showOptionMenu(boolean b) {
        //do nothing
    }

    //region-MoreAction
    protected void showMoreActionSheet() {
        if (mMoreActionSheet == null) {
            // Items are captured once here. Later changes to page params, such as the share flag,
            // do not reach the cached sheet.
            final List<MoreMenuAdapter.MenuItem> listData = createDropMenu();

            List<DtActionSheetItemBuilder> itemBuilders = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                DtActionSheetItemBuilder itemBuilder = new DtActionSheetItemBuilder(mActivity)
                    .setStyle(new ActionSheetItemStyle())
                    .setText(listData.get(i).title);
                itemBuilders.add(itemBuilder);
            }

            mMoreActionSheet = new DtActionSheet.Builder(mActivity);
            mMoreActionSheet.setAdapter(new ActionSheetListAdapter(mActivity, itemBuilders),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which indexes listData directly, relying on the adapter rows matching
                        // listData one-to-one, which holds because both come from the same loop.
                        MoreMenuAdapter.MenuItem dropItem = listData.get(which);
                        if (dropItem != null) {
                            switch (dropItem.type) {
                            case MINIMIZE:
                                miniMizeApp();
                                break;
                            case BACK_IM:
                                backIm();
                                break;
                            case SHARE:
                                share();
                                break;
                            case CLOSE_APP:
                                closeMicroApp();
                                break;
                            case SHOW_APPINFO:
                                showAppInfo();
                                break;
                            case BACK_HOME:
                                backMiniAppHome();
                                break;
                            }
                        }

                    }
                });
        }
        // A new dialog is created from the cached builder on each open.
        mMoreActionSheet.create().show();
    }

    //endregion { MoreAction }

    //region-MoreActionMenu
    private void showMoreDropdownMenu(View v) {
        // Returns early without an activity, because the popup and its resources need a Context.
        if (mActivity == null) {
            return;
        }

        if (mMoreDropdownMenu == null) {
            mMoreDropdownMenu = new ListPopupWindow(mActivity, null,
                    android.support.v7.appcompat.R.attr.listPopupWindowStyle, R.style.NavListPopupWindow2);
            mMoreDropdownMenu.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.navbar_popup_drop_background));
            final List<MoreMenuAdapter.MenuItem> listData = createDropMenu();
            final MoreMenuAdapter adapter = new MoreMenuAdapter(mActivity, listData);
            mMoreDropdownMenu.setAdapter(adapter);
            // The popup takes the wider of the minimum width and the measured content. For
            // example, a 300px minimum with 240px of content calls setWidth(300), while 360px of
            // content calls setContentWidth(360), which also adds the background padding.
            int min = mActivity.getResources().getDimensionPixelSize(R.dimen.nav_more_menu_width);
            int measure = TheOneUIUtil.measureContentWidth(mActivity, adapter);
            if (min > measure) {
                mMoreDropdownMenu.setWidth(min);
            } else {
                mMoreDropdownMenu.setContentWidth(measure);
            }

            mMoreDropdownMenu.setVerticalOffset(AppUtils.dp2px(mActivity, 4));
            mMoreDropdownMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A modal popup takes focus and is dismissed by a tap outside it.
            mMoreDropdownMenu.setModal(true);
            // Copied into a final local so the anonymous listener can dismiss this popup instance.
            final ListPopupWindow fMoreDropdownMenu = mMoreDropdownMenu;
            mMoreDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions outside the list are ignored, but the popup is still dismissed
                    // below.
                    if (position >= 0 && position < listData.size()) {
                        MoreMenuAdapter.MenuItem dropItem = listData.get(position);
                        if (dropItem != null) {
                            switch (dropItem.type) {
                            case MINIMIZE:
                                miniMizeApp();
                                break;
                            case BACK_IM:
                                backIm();
                                break;
                            case SHARE:
                                share();
                                break;
                            case CLOSE_APP:
                                closeMicroApp();
                                break;
                            case SHOW_APPINFO:
                                showAppInfo();
                                break;
                            case BACK_HOME:
                                backMiniAppHome();
                                break;
                            }
                        }
                    }
                    fMoreDropdownMenu.dismiss();
                }
            });
            // The anchor is fixed on the first build. Later opens reuse it even if a different
            // view triggers the click.
            mMoreDropdownMenu.setAnchorView(v);
        }
        mMoreDropdownMenu.show();
        // When the AbSwitch flag is on, the window dims to 0.8 alpha while the popup is open. The
        // dismiss listener restores 1.0, so the dim only clears through this listener.
        if (AbSwitch.init().isEnabled("hybrid_enable_e_app_title_bar_more_drop_down_menu_show_shadow", true)) {
            setBackgroundAlpha(0.8f);
            mMoreDropdownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Builds the menu in a fixed order: share, back home, minimize, app info. Each item is added
     * only when its condition holds, so the list can be empty.
     */
    private List<MoreMenuAdapter.MenuItem> createDropMenu() {
        List<MoreMenuAdapter.MenuItem> menusList = new ArrayList<>();

        boolean showShare = false;
        if (mH5Page != null) {
            Bundle params = mH5Page.getParams();
            // Share appears only when the page params contain "SHOW_SHARE_POP_MENU" set to true. A
            // missing key counts as false.
            if (params != null && params.containsKey("SHOW_SHARE_POP_MENU")) {
                showShare = params.getBoolean("SHOW_SHARE_POP_MENU");
            }
        }
        if (showShare) {
            menusList.add(new MoreMenuAdapter.MenuItem(SHARE, mActivity.getString(R.string.lightapp_nav_drop_item_share),
                R.drawable.nav_more_drop_item_share));
        }

        boolean showBackHome = false;
        if (mH5Page != null) {
            Bundle params = mH5Page.getParams();
            // setPage writes this key as false, so back home is listed only if something sets it
            // to true before the menu is first built.
            if (params != null && params.containsKey("SHOW_BACK_HOME")) {
                showBackHome = params.getBoolean("SHOW_BACK_HOME");
            }
        }
        if (showBackHome) {
            menusList.add(new MoreMenuAdapter.MenuItem(BACK_HOME, mActivity.getString(R.string.miniapp_nav_drop_item_back_to_home),
                R.drawable.nav_more_drop_item_home));
        }

        boolean showMinimize = showMinimize();
        if (showMinimize) {
            menusList.add(
                new MoreMenuAdapter.MenuItem(MINIMIZE, mActivity.getString(R.string.lightapp_nav_drop_item_minimize),
                    R.drawable.nav_more_drop_item_minimize));
        }

        // The about item needs the AbSwitch flag to be on and a non-empty "appId" in the page
        // params.
        if (AbSwitch.init().isEnabled("f_lightapp_nav_show_mini_info", true) && mH5Page != null && !TextUtils.isEmpty(H5Utils.getString(mH5Page.getParams(), "appId"))) {
            menusList.add(
                new MoreMenuAdapter.MenuItem(SHOW_APPINFO,
                    mActivity.getString(R.string.miniapp_nav_drop_item_about),
                    R.drawable.nav_more_drop_item_show_appinfo));
        }

        // Logs the three flags used to build the menu.
        H5TraceLog.log(TAG, "createDropMenu", "showMinimize=", showMinimize, "showShare=", showShare, "showBackHome",
            showBackHome);
        return menusList;
    }
    //endregion { MoreActionMenu }

}
