/*
 * Base fragment for task pages whose action bar hooks default to off: there is no custom bar, and
 * a view passed to the setter is ignored.
 */
package com.alibaba.android.task.base.interfaces;

import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * 统一任务内业务相关的 fragment 定义
 */
public abstract class TaskFragment extends DingtalkBaseFragment {

    public boolean isTaskActionbarEnabled() {
        return false;
    }

    public View getActionbarView() {
        return null;
    }

    public void setActionbarView(View view) {
    }

}
