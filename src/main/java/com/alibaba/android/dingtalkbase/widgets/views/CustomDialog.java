package com.alibaba.android.dingtalkbase.widgets.views;

public class CustomDialog extends com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog {
    public CustomDialog(android.content.Context context) {
        super(context);
    }
    public boolean cancelable;
    public boolean cancelableOnBack;
    public boolean closeVisible;
    public boolean dismissOnClick;
    public Object message;
    public Object negativeListener;
    public Object negativeText;
    public boolean negativeVisible;
    public Object onPositiveClickListener;
    public Object positiveButtonText;
    public Object positiveListener;
    public Object positiveText;
    public boolean showCloseButton;
    public boolean showCloseIcon;
    public boolean showNegativeButton;
    public boolean showTitle;
    public Object subTitle;
    public Object tips;
    public String title;
    public boolean titleVisible;

    public void setItems(int value, Object objectValue) {
    }
}
