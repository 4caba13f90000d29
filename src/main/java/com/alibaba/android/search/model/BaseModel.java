package com.alibaba.android.search.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.assure.model.AssureModel;
import com.alibaba.android.search.service.SearchHistoryManager;

import java.io.Serializable;
import java.util.List;

import unnamed.UserAccountManager;

/**
 * One search result (or a searched keyword kept in the history): its type, the keyword that found
 * it, its name and avatar, and the user it stands for, if any. A click on a user's result opens
 * the user's profile.
 */
public class BaseModel implements Serializable {
    /** The kinds of result; the history groups them by the tabs that show them. */
    public enum ModelType {
        Msg, SuggestionGuide, Friend, OrgContact, LocalContact, RecommendContact, LocalEmployee, NewRetailMember, Group, Function
    }

    protected ModelType modelType;
    protected String keyword;
    protected String name;
    protected List<SearchUserIconObject> avatar;
    protected UserIdentityObject userIdentityObject;
    protected MsgNarrowModel msgNarrowModel;
    protected String desc;
    protected String explain;
    protected transient int chooseMode;

    public BaseModel() {
    }

    public BaseModel(ModelType modelType, String keyword, String name) {
        this.modelType = modelType;
        this.keyword = keyword;
        this.name = name;
    }

    /** A result that stands for a user, with the user's avatar picture. */
    public BaseModel(ModelType modelType, String keyword, String name, UserIdentityObject user, String avatarMediaId) {
        this(modelType, keyword, name);
        this.userIdentityObject = user;
        SearchUserIconObject icon = new SearchUserIconObject();
        icon.name = name;
        icon.mediaId = avatarMediaId;
        this.avatar = java.util.Collections.singletonList(icon);
    }

    public ModelType getModelType() {
        return modelType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getName() {
        return name;
    }

    public List<SearchUserIconObject> getAvatar() {
        return avatar;
    }

    public UserIdentityObject getUserIdentityObject() {
        return userIdentityObject;
    }

    public MsgNarrowModel getMsgNarrowModel() {
        return msgNarrowModel;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    /** The signed-in user's own result shows under the name given, unless it has none. */
    public String updateNameForMe(String updatedName) {
        if (userIdentityObject != null && userIdentityObject.uid == UserAccountManager.getInstance().getCurrentUid() && TextUtils.isEmpty(updatedName)) {
            return name;
        }
        return updatedName;
    }

    /** A result with a badge on its avatar sets it here; a plain one has none. */
    public void fillAvatarRightBottomIconRes(AvatarImageView avatarView) {
    }

    public void onClick(Activity activity, View view) {
        if (activity != null && userIdentityObject != null && userIdentityObject.uid > 0) {
            ContactInterface.getInterfaceImpl().showUserProfile(activity, userIdentityObject.uid);
        }
    }

    /** The result's id: its user's uid, else its name. */
    public Object getId() {
        return userIdentityObject != null && userIdentityObject.uid > 0 ? (Object) userIdentityObject.uid : name;
    }

    public boolean isRobot() {
        return false;
    }

    /** A colleague who has left the org: calling asks first. */
    public boolean isDemissionColleague() {
        return false;
    }

    public boolean isGroupTagConfigured() {
        return false;
    }

    public String getGroupTagIconUrl() {
        return null;
    }

    /** The icon after the name; 0 for none. */
    public int getNameIconRes() {
        return 0;
    }

    public PersonStatusObject getPersonStatus() {
        return userIdentityObject == null || userIdentityObject.uid <= 0 ? null
                : ContactInterface.getInterfaceImpl().getPersonStatus(userIdentityObject.uid);
    }

    public String getDesc(Activity activity) {
        return desc;
    }

    public String getDesc2(Activity activity) {
        return null;
    }

    public String getTag(Activity activity) {
        return null;
    }

    /** Why the result was found (with the matched part marked), when the search says so. */
    public String getExplain(Activity activity) {
        return explain;
    }

    public AssureModel getAssureModel() {
        return null;
    }

    /** A click on the result as the search log records it. */
    public SearchClickLogModel getSearchClickLogModel() {
        SearchClickLogModel clickLog = new SearchClickLogModel();
        clickLog.setValue(name);
        return clickLog;
    }

    /** An opened result goes into the search history. */
    public void markItemClick() {
        SearchHistoryManager.getInstance().addHistory(this);
    }
}
