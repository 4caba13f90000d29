package com.alibaba.android.dingtalkbase.widgets.views;

public class InputPanelView extends android.widget.LinearLayout {
    public InputPanelView(android.content.Context context) {
        super(context);
    }

    public InputPanelView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPanelView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Object panelView;

    public boolean isInputPanelShowing() {
        return false;
    }

    public void setVoiceRecord(boolean flag) {
    }
}
