package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class DDUpgradeDialog extends android.app.Dialog {
    public DDUpgradeDialog(android.content.Context context) {
        super(context);
    }
    public Object closeClickListener;
    public Object confirmClickListener;
    public Object confirmListener;
    public Object confirmText;
    public Object currentPage;
    public Object negativeClickListener;
    public Object negativeListener;
    public Object negativeText;
    public Object optionClickListener;
    public Object optionText;
    public Object positiveClickListener;
    public Object positiveListener;
    public Object positiveText;

    public void setContents(List<Bundle> list) {
    }

    public void setItems(List<Bundle> list) {
    }

    public void setPages(ArrayList<Bundle> arrayList) {
    }

    public void setPages(List<Bundle> list) {
    }
}
