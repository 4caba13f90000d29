/*
 * Implements the task entry points. It hands out the mini-app based task fragment and reads the
 * new-task switch from configuration. It also opens the task detail and task creation pages as
 * mini-app pages, passing ids and extras in a Bundle. Both page openers do nothing when the
 * activity is null.
 */
package com.alibaba.android.task.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.task.base.interfaces.TaskFragment;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.android.task.impl.fragment.ETaskFragmentImpl;
import com.pnf.dex2jar1;

import unnamed.LightAppNavigator;
import unnamed.TaskCreateParam;

/**
 * 新任务接口实现类
 */
public class TaskInterfaceImpl extends TaskInterface {

    @Override
    public void init(Application application) {

    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
    }

    @Override
    public final TaskFragment createTaskFragment() {
        // Each call builds a new fragment; nothing is cached or shared between callers.
        return new ETaskFragmentImpl();
    }

    /**
     * 判断新任务模块是否开启
     *
     * @return true 开启，false 未开启
     */
    @Override
    public final boolean isNewTaskModuleEnabled() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Falls back to false when the key has no value, so the module stays off unless
        // configuration turns it on.
        return ConfigInterface.getInstance().getBoolean(ConfigKey.NEW_TASK_MODULE, false);
    }

    /**
     * 打开任务 详情页面
     *
     * @param context 上下文
     * @param taskId  任务 ID
     * @param extras  扩展内容
     */
    @Override
    public final void openTaskDetailPage(Activity context, long taskId, Bundle extras) {
        if (context == null) {
            return;
        }

        Bundle openParams = new Bundle();
        // The id is sent as a string, so 42 becomes "42".
        openParams.putString("taskId", String.valueOf(taskId));
        if (extras != null) {
            // Copied after the id, so an extras entry also named taskId replaces it.
            openParams.putAll(extras);
        }

        LightAppNavigator.openMiniApp(context, "2019080166090491", "/pages/task-detail/task-detail",
                openParams, null, null, null, false);
    }

    /**
     * 打开任务 创建页面
     */
    @Override
    public final void openCreateTaskPage(final Activity context, final TaskCreateParam param) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A null param, or an empty cid or mid, simply leaves those keys out, and the page opens
        // with whatever the Bundle holds.
        if (param != null) {
            if (!TextUtils.isEmpty(param.cid)) {
                bundle.putString("cid", param.cid);
            }
            if (!TextUtils.isEmpty(param.mid)) {
                bundle.putString("mid", param.mid);
            }
        }
        LightAppNavigator.openMiniApp(context, "2019080166090491", "/pages/create-task/create-task",
                bundle, null, null, null, false);
    }

}
