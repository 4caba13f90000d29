package com.alibaba.lightapp.runtime.plugin.delegate;

import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.List;

/**
 * What a page's navigation calls ask of the screen that hosts it: its title bar, its left and
 * right buttons, its menus and going back.
 */
public abstract class NavigationModel {
    public abstract void setPullGesture(boolean enable);

    public abstract void setActions(List<Navigation.ItemModel> menuItems, boolean showFirst);

    public abstract void setMenu(List<Navigation.ItemModel> menuItems, String overflowMenuBackgroundColor, String menuTextColor);

    public abstract void setLeft(boolean isBackArrowVisible, boolean isHomeIconVisible, boolean isControl, String text);

    public abstract void setRight(boolean isShow, boolean isControl, boolean disable, String text);

    public abstract void hideActionBar(boolean isHidden);

    public abstract void goBack();

    public abstract void setActionBarTitle(String title, boolean showRedDot, boolean changeRedDot, boolean eventEnable);

    public abstract void setActionBarSubTitle(String subTitle, String icon, boolean showIcon);

    public abstract void setHelpIcon(boolean isShow, int iconType);

    public abstract void setTitleIcon(boolean isShow, int iconType, String iconUnicode, List<String> urlList);

    public abstract void showTitleDropListMenu(List<Navigation.ItemModel> menuItems);

    /** The host's right button was tapped while the page controls it; a page that listens overrides this. */
    public void onRightClick() {
    }
}
