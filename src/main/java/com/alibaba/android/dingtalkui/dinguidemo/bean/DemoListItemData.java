/*
 * Holds one demo entry in public fields. Each setter returns this so an entry can be built in one
 * chain, such as new DemoListItemData().setTitle(t).setFragment(f).
 */
package com.alibaba.android.dingtalkui.dinguidemo.bean;

import android.support.v4.app.Fragment;

/** One entry of the UI demo catalog: its titles, icon and the fragment that shows it. */
public class DemoListItemData {
    public String title;
    public String engTitle;
    public String image;
    public Class<? extends Fragment> fragment;
    /**
     * Starts false, as every Java boolean field does, until setIsExpanded or a direct write
     * changes it.
     */
    public boolean isExpanded;

    public DemoListItemData setTitle(String title) {
        this.title = title;
        return this;
    }

    public DemoListItemData setEngTitle(String engTitle) {
        this.engTitle = engTitle;
        return this;
    }

    public DemoListItemData setImage(String image) {
        this.image = image;
        return this;
    }

    public DemoListItemData setFragment(Class<? extends Fragment> fragment) {
        this.fragment = fragment;
        return this;
    }

    public DemoListItemData setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
        return this;
    }
}
