package com.alibaba.android.user.manager.header;

/**
 * 头部引导控件类型
 *
 */
public enum HeaderType {

    /**
     * 空
     */
    EMPTY,

    /**
     * 提醒全员使用通讯录
     */
    CONTACT_SELECT_ALL,

    /**
     * 管理员指定
     */
    CONTACT_GUIDE_SET_MANAGER,
    
    /**
     * 创建部门
     */
    CONTACT_GUIDE_CREATE_DEPT,

}
