package com.alibaba.android.teleconf.mozi.view;


public class TeleConfMemberListItemView extends android.widget.LinearLayout {
    public TeleConfMemberListItemView(android.content.Context context) {
        super(context);
    }

    public TeleConfMemberListItemView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public TeleConfMemberListItemView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Object member;
    public Object session;

    public void refresh() {
    }

    public void setFragmentProxy(Object confPageItem) {
    }
}
