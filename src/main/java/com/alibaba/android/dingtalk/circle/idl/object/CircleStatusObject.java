/*
 * Holds the status of a circle: which entries and features are on, a numeric status code, a
 * manager flag, a map of extra values and a list of authority strings. fromIdlModel fills every
 * field from a CircleStatusModel. The derived checks isAdminNotAssignToAll, isCustomerNotAssign
 * and isOrgSettingWorkCircleClose then combine mStatus with mIsManager. containAuthority tests the
 * authority list, and getBookMallUrl reads one key from the extras map. Besides setStatus,
 * setOrgSettingWorkCircle is the only method that changes mStatus after creation.
 */
package com.alibaba.android.dingtalk.circle.idl.object;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.CircleStatusModel;
import unnamed.NumberUtils;
import unnamed.CollectionUtils;

public class CircleStatusObject implements Serializable {

    private static final long serialVersionUID = -5814367151998517624L;

    /**
     * These are the values of mStatus. The checks below test 0, 1 and 3, and
     * setOrgSettingWorkCircle writes 2 or 3.
     */
    public final static int STATUS_TO_BE_OPEN_TO_ALL = 0;//待开放给全员
    public final static int STATUS_CUSTOMER_NOT_SIGNED = 1;//客户未签约
    public final static int STATUS_CIRCLE_OPEN = 2;//圈子开着给全员
    public final static int STATUS_CIRCLE_ORG_SETTING_CLOSE = 3; //企业设置关闭了圈子

    /**
     * This is the key that getBookMallUrl reads from mExtraExtension.
     */
    public final static String BOOK_MALL_PARAM_URL = "zhangyue_url";

    /**
     * 业务类型
     */
    private int mBizType;

    /**
     * 业务ID
     */
    private String mBizId;

    /**
     * 入口是否开启
     */
    private boolean mEntryEnabled;

    /**
     * 圈子状态，详见{@link CircleStatusObject#STATUS_CUSTOMER_NOT_SIGNED}
     */
    private int mStatus;

    /**
     * 是否圈子管理员
     */
    private boolean mIsManager;

    /**
     * 是否开启新闻
     */
    private boolean mNewsEnabled;

    /**
     * 是否开启活动
     */
    private boolean mActivityEnabled;

    /**
     * 官方账号
     */
    private long mOfficialAccount;

    /**
     * 是否开启话题
     */
    private boolean mTopicEnabled;


    /**
     * 扩展信息
     */
    private Map<String, String> mExtraExtension;

    /**
     * 权限列表
     */
    private List<String> mAuthority;

    /**
     * Returns null only for a null model. Boxed numeric and boolean fields are unboxed with 0, 0L
     * or false passed as the default, so a model with pinned null yields entryEnabled false.
     * extras and tags are assigned by reference, so later changes to the model's map or list show
     * through this object.
     */
    public static CircleStatusObject fromIdlModel(CircleStatusModel circleStatusModel) {
        if (circleStatusModel == null) {
            return null;
        }
        CircleStatusObject circleStatusObject = new CircleStatusObject();
        circleStatusObject.setBizType(NumberUtils.unboxOrDefault(circleStatusModel.statusType, 0));
        circleStatusObject.setBizId(circleStatusModel.statusText);
        circleStatusObject.setEntryEnabled(NumberUtils.unboxOrDefault(circleStatusModel.pinned, false));
        circleStatusObject.setStatus(NumberUtils.unboxOrDefault(circleStatusModel.level, 0));
        circleStatusObject.setManager(NumberUtils.unboxOrDefault(circleStatusModel.muted, false));
        circleStatusObject.setNewsEnabled(NumberUtils.unboxOrDefault(circleStatusModel.visible, false));
        circleStatusObject.setActivityEnabled(NumberUtils.unboxOrDefault(circleStatusModel.joined, false));
        circleStatusObject.setOfficialAccount(NumberUtils.unboxOrDefault(circleStatusModel.updateTime, 0L));
        circleStatusObject.setTopicEnabled(NumberUtils.unboxOrDefault(circleStatusModel.hasUnread, false));
        circleStatusObject.setExtraExtension(circleStatusModel.extras);
        circleStatusObject.setAuthority(circleStatusModel.tags);
        return circleStatusObject;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setBizId(String bizId) {
        mBizId = bizId;
    }

    public void setEntryEnabled(boolean entryEnabled) {
        mEntryEnabled = entryEnabled;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setManager(boolean manager) {
        mIsManager = manager;
    }

    public void setNewsEnabled(boolean newsEnabled) {
        mNewsEnabled = newsEnabled;
    }

    public void setActivityEnabled(boolean activityEnabled) {
        mActivityEnabled = activityEnabled;
    }

    public void setOfficialAccount(long officialAccount) {
        mOfficialAccount = officialAccount;
    }

    /**
     * 业务类型
     */
    public int getBizType() {
        return mBizType;
    }

    /**
     * 业务ID
     */
    public String getBizId() {
        return mBizId;
    }

    public void setTopicEnabled(boolean topicEnabled) {
        mTopicEnabled = topicEnabled;
    }

    public void setExtraExtension(Map<String, String> extraExtension) {
        mExtraExtension = extraExtension;
    }

    public boolean isTopicEnabled() {
        return mTopicEnabled;
    }

    public Map<String, String> getExtraExtension() {
        return mExtraExtension;
    }

    public boolean isEntryEnabled() {
        return mEntryEnabled;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isManager() {
        return mIsManager;
    }

    public boolean isNewsEnabled() {
        return mNewsEnabled;
    }

    public boolean isActivityEnabled() {
        return mActivityEnabled;
    }

    public long getOfficialAccount() {
        return mOfficialAccount;
    }

    /**
     * True only for a manager whose status is 0. A non-manager with the same status gets false.
     */
    public boolean isAdminNotAssignToAll() {
        return mIsManager && mStatus == STATUS_TO_BE_OPEN_TO_ALL;
    }

    /**
     * This is the mirror case: it is true only when mIsManager is false and the status is 1. A
     * manager at status 1 gets false from both this check and isAdminNotAssignToAll.
     */
    public boolean isCustomerNotAssign() {
        return !mIsManager && mStatus == STATUS_CUSTOMER_NOT_SIGNED;
    }

    /**
     * Depends on mStatus alone and ignores the manager flag.
     */
    public boolean isOrgSettingWorkCircleClose() {
        return mStatus == STATUS_CIRCLE_ORG_SETTING_CLOSE;
    }

    public void setAuthority(List<String> authority) {
        mAuthority = authority;
    }

    public List<String> getAuthority() {
        return mAuthority;
    }

    /**
     * Overwrites any earlier status: true sets 2 and false sets 3. A status of 0 or 1 taken from
     * the model is lost, and both manager-dependent checks then return false.
     */
    public void setOrgSettingWorkCircle(boolean open) {
        mStatus = open ? STATUS_CIRCLE_OPEN : STATUS_CIRCLE_ORG_SETTING_CLOSE;
    }

    /**
     * Returns an empty string only when the map itself is null. When the map exists but lacks the
     * key, Map.get gives null, so callers may see either "" or null.
     */
    public String getBookMallUrl() {
        return mExtraExtension == null ? "" : mExtraExtension.get(BOOK_MALL_PARAM_URL);
    }

	// 创建精华帖[创建精华帖权限]
	public static final String AUTHORITY_CREATE_ESSENTIALS = "/content/create/essentials/*";

	// 创建官号文章[创建官号文章权限]
	public static final String AUTHORITY_CREATE_OFFICIAL = "/content/create/official/*";

	// 创建话题
	public static final String AUTHORITY_CREATE_TOPIC = "/content/create/topic/*";

	// 删除话题[删除话题权限]
	public static final String AUTHORITY_DELETE_TOPIC = "/content/shield/topic/*";

	// 修改帖子类型为精华帖[修改帖子类型为精华帖权限]
	public static final String AUTHORITY_MODIFY_POST_CONVERT_ESSENTIALS = "/content/modify/post2essentials/*";

	// 修改置顶[修改置顶权限]
	public static final String AUTHORITY_MODIFY_STICK_TOPIC = "/content/modify/topic_stick/*";

	// 屏蔽普通帖[屏蔽普通帖权限]
	public static final String AUTHORITY_SHIELD_NORMAL = "/content/shield/normal/*";


    public boolean containAuthority(String authority) {
        if (TextUtils.isEmpty(authority) || CollectionUtils.isEmpty(mAuthority)) {
            return false;
        }
        return mAuthority.contains(authority);
    }

    public static final String TERMS_PARAM_STATUS = "status";
    public static final String TERMS_PARAM_INFO = "info";




    /**
     * Leaves out mExtraExtension and mAuthority, so log output shows neither the extras map nor
     * the permissions.
     */
    @Override
    public String toString() {
        return "CircleStatusObject{" +
                "mBizType=" + mBizType +
                ", mBizId='" + mBizId + '\'' +
                ", mEntryEnabled=" + mEntryEnabled +
                ", mStatus=" + mStatus +
                ", mIsManager=" + mIsManager +
                ", mNewsEnabled=" + mNewsEnabled +
                ", mActivityEnabled=" + mActivityEnabled +
                ", mOfficialAccount=" + mOfficialAccount +
                ", mTopicEnabled=" + mTopicEnabled +
                '}';
    }
}
