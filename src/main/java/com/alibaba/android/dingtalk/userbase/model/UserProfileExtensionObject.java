package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.ProfileExtensionModel;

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

    /** The app's profile of the user that the sign-in back end's model describes; null for none. */
    public static UserProfileExtensionObject fromIDLModel(ProfileExtensionModel model) {
        if (model == null) {
            return null;
        }
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = model.uid == null ? 0L : model.uid;
        profile.nick = model.nick;
        profile.avatarMediaId = model.avatarMediaId;
        profile.mobile = model.mobile;
        profile.stateCode = model.stateCode;
        profile.email = model.email;
        profile.gender = model.gender;
        profile.city = model.city;
        profile.dingTalkId = model.dingTalkId;
        profile.isDataComplete = model.isDataComplete != null && model.isDataComplete;
        profile.isActive = model.isActive;
        return profile;
    }

    /** Reads the profile's extension (a JSON object) into its extension map: each key with its value as text. */
    public static void processExtension(String extension, UserProfileExtensionObject profile) {
        if (profile == null) {
            return;
        }
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        com.alibaba.fastjson.JSONObject json = extension == null || extension.isEmpty() ? null
                : unnamed.JsonUtils.parseObject(extension);
        if (json != null) {
            for (java.util.Map.Entry<String, Object> entry : json.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        profile.extensionMap = map;
    }
}
