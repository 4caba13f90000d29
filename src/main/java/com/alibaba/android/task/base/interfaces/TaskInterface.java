package com.alibaba.android.task.base.interfaces;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;
import unnamed.TaskCreateParam;

/**
 * 标准任务接口
 */
public abstract class TaskInterface extends BaseInterface {

    /**
     * Looked up through ServiceLocator on every call; nothing is cached here.
     */
    public static TaskInterface getInstance() {
        return ServiceLocator.getInstance().getInterface(TaskInterface.class);
    }

    /**
     * 创建任务页面的 Fragment，默认返回 null
     *
     * @return TaskFragment 实例
     */
    public TaskFragment createTaskFragment() {
        // Every method in this class is a no-op default, so callers get null, false or no action
        // unless a subclass overrides it.
        return null;
    }

    /**
     * 判断新任务模块是否开启
     *
     * @return true 开启，false 未开启
     */
    public boolean isNewTaskModuleEnabled() {
        return false;
    }

    /**
     * 打开任务 详情页面
     *
     * @param context 上下文
     * @param taskId  任务 ID
     * @param extras  扩展内容
     */
    public void openTaskDetailPage(Activity context, long taskId, Bundle extras) {
    }

    /**
     * 打开任务 创建页面
     */
    public void openCreateTaskPage(final Activity context, final TaskCreateParam param) {
    }

}
