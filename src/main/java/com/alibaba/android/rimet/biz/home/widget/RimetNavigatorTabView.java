/*
 * Inflates a tab bar and gives its four IconTab cells, chat, ding, contact and extra, their icon
 * drawables.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.taobao.taopai.sdk.R;

public class RimetNavigatorTabView extends RelativeLayout {
    private IconTab chatTab;
    private IconTab contactTab;
    private IconTab dingTab;
    private IconTab extraTab;

    public RimetNavigatorTabView(Context context) {
        super(context);
        this.initView();
    }

    public RimetNavigatorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public RimetNavigatorTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {
        // Each tab is looked up by id and given its icon right away, so the layout must contain
        // all four IconTab ids for these casts and setIcon calls to succeed.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_rimet_tab_bar, this);
        this.chatTab = (IconTab)this.findViewById(R.id.chat_tab);
        this.chatTab.setIcon(R.drawable.tab_chat);
        this.dingTab = (IconTab)this.findViewById(R.id.ding_tab);
        this.dingTab.setIcon(R.drawable.tab_ding);
        this.contactTab = (IconTab)this.findViewById(R.id.contact_tab);
        this.contactTab.setIcon(R.drawable.tab_contact);
        this.extraTab = (IconTab)this.findViewById(R.id.extra_tab);
        this.extraTab.setIcon(R.drawable.tab_extra);
    }

    /**
     * Lists four tab identifiers in declaration order; nothing in this view reads them.
     */
    public enum TabId {
        Converation,
        Ding,
        Contact,
        Extra
    }
}
