package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A profile with the user's organisations, card and relations: what the profile screens show. */
public class UserProfileExtensionObject extends UserProfileObject {
    private static final long serialVersionUID = 1L;

    public CardUserObject card;
    public List<CrmContactObject> crmContacts;
    public FriendRequestObject friendRequestObject;
    public boolean mAllowChangeDingTalkId;
    public boolean mIsEmailBind;
    public List<OrgEmployeeExtensionObject> orgEmployees;
    public boolean partial;
    public OrgRelationObject relationObject;
    public SpecialOrgUserObject specialOrgUserObject;
    public UserOverageObject userOverageObject;
    public UserPermissionObject userPermissionObject;

    public static UserProfileExtensionObject fromIDLModel(UserProfileExtensionObject userProfileExtensionObject) {
        return null;
    }
}
