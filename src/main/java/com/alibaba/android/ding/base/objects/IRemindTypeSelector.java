package com.alibaba.android.ding.base.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;

/**
 * The ding module's picker of how a ding reaches its receivers (in the app, by text message, by
 * phone call), as other modules embed it; DingInterface.createRemindTypeSelector makes one.
 */
public abstract class IRemindTypeSelector extends LinearLayout {

    public IRemindTypeSelector(Context context) {
        super(context);
    }

    public IRemindTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract DingtalkBaseConsts.DING_REMIND_TYPE_ENUM getRemindType();

    public abstract void setRemindType(DingtalkBaseConsts.DING_REMIND_TYPE_ENUM remindType);

    /** A disabled picker keeps its type and ignores taps. */
    public abstract void setIsDisable(boolean disable);

    /** How many receivers the ding has; shown beside the choices. */
    public abstract void setSelectedNum(int num);

    /** Shows the current type, count and state. */
    public abstract void refresh();
}
