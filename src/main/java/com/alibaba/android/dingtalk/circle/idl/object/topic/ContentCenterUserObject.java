/*
 * Holds a client-side user built from a CircleUserObject by fromIdlModel, which parses ids with
 * zero defaults and flags with false defaults through NumberUtils. The model's badges are
 * converted into ContentCenterOrgObject entries through ContentCenterOrgObject.fromIdlModel.
 * inflateToUserObject goes the other way, copying a subset of the fields into an SNUserObject.
 * Data therefore flows from the model to this object and on to SNUserObject, and fields outside
 * that subset do not reach SNUserObject.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContentCenterOrgModel;
import unnamed.CircleUserObject;
import unnamed.NumberUtils;
import unnamed.CollectionUtils;

public class ContentCenterUserObject implements Serializable {
    private static final long serialVersionUID = 1917683785264124762L;
    private String mAlbumCoverMediaId;
    private String mAvatarMediaId;
    private boolean mCanManage;
    private boolean mCanPost;
    private boolean mCanPostStick;
    private boolean mCardAuthed;
    private String mCardOrgName;
    private boolean mIsMyself;
    private String mNick;
    /**
     * Null when the model's badge list is empty, as returned by fromIdlContentCenterOrgModels.
     */
    private List<ContentCenterOrgObject> mOrgList;
    private String mSecretUid;
    private String mStaffId;
    private long mTag;
    private String mTitle;
    private int mType;
    private long mUid;
    private String mUidEnc;

    public ContentCenterUserObject() {
    }

    public long getUid() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mUid;
    }

    public String getNick() {
        return this.mNick;
    }

    public String getAvatarMediaId() {
        return this.mAvatarMediaId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getStaffId() {
        return this.mStaffId;
    }

    public String getCardOrgName() {
        return this.mCardOrgName;
    }

    public boolean getCardAuthed() {
        return this.mCardAuthed;
    }

    public boolean getMyself() {
        return this.mIsMyself;
    }

    public String getAlbumCoverMediaId() {
        return this.mAlbumCoverMediaId;
    }

    public boolean getCanPost() {
        return this.mCanPost;
    }

    public boolean getCanManage() {
        return this.mCanManage;
    }

    public boolean getCanPostStick() {
        return this.mCanPostStick;
    }

    public List<ContentCenterOrgObject> getOrgList() {
        return this.mOrgList;
    }

    public long getTag() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mTag;
    }

    public int getType() {
        return this.mType;
    }

    public String getUidEnc() {
        return this.mUidEnc;
    }

    public String getSecretUid() {
        return this.mSecretUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public void setNick(String nick) {
        this.mNick = nick;
    }

    public void setAvatarMediaId(String avatarMediaId) {
        this.mAvatarMediaId = avatarMediaId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setStaffId(String staffId) {
        this.mStaffId = staffId;
    }

    public void setCardOrgName(String cardOrgName) {
        this.mCardOrgName = cardOrgName;
    }

    public void setCardAuthed(boolean cardAuthed) {
        this.mCardAuthed = cardAuthed;
    }

    public void setMyself(boolean myself) {
        this.mIsMyself = myself;
    }

    public void setAlbumCoverMediaId(String albumCoverMediaId) {
        this.mAlbumCoverMediaId = albumCoverMediaId;
    }

    public void setCanPost(boolean canPost) {
        this.mCanPost = canPost;
    }

    public void setCanManage(boolean canManage) {
        this.mCanManage = canManage;
    }

    public void setCanPostStick(boolean canPostStick) {
        this.mCanPostStick = canPostStick;
    }

    public void setOrgList(List<ContentCenterOrgObject> orgList) {
        this.mOrgList = orgList;
    }

    public void setTag(long tag) {
        this.mTag = tag;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUidEnc(String uidEnc) {
        this.mUidEnc = uidEnc;
    }

    public void setSecretUid(String secretUid) {
        this.mSecretUid = secretUid;
    }

    /**
     * Returns null for a null model. Several fields come from differently named sources: subtitle
     * goes to staffId, role to albumCoverMediaId and extraInfo to uidEnc.
     */
    public static ContentCenterUserObject fromIdlModel(CircleUserObject model) {
        ContentCenterUserObject result = null;
        if(model != null) {
            ContentCenterUserObject object = new ContentCenterUserObject();
            // uid and tag are parsed as longs and type as an int, each with a 0 default.
            object.setUid(NumberUtils.parse(model.uid, 0L));
            object.setNick(model.nick);
            object.setAvatarMediaId(model.avatarMediaId);
            object.setTitle(model.title);
            object.setStaffId(model.subtitle);
            object.setCardOrgName(model.cardOrgName);
            // Each flag is parsed with false as the default. cardAuthed keeps its name, but
            // isAdmin sets myself, isFollowed sets canPost, isBlocked sets canManage and
            // isVerified sets canPostStick.
            object.setCardAuthed(NumberUtils.parse(model.cardAuthed, false));
            object.setMyself(NumberUtils.parse(model.isAdmin, false));
            object.setAlbumCoverMediaId(model.role);
            object.setCanPost(NumberUtils.parse(model.isFollowed, false));
            object.setCanManage(NumberUtils.parse(model.isBlocked, false));
            object.setCanPostStick(NumberUtils.parse(model.isVerified, false));
            // badges become the organisation list, which can be null.
            object.setOrgList(fromIdlContentCenterOrgModels(model.badges));
            object.setTag(NumberUtils.parse(model.tag, 0L));
            object.setType(NumberUtils.parse(model.type, 0));
            object.setUidEnc(model.extraInfo);
            object.setSecretUid(model.secretUid);
            result = object;
        }

        return result;
    }

    /**
     * Skips null models and models that fail to convert. It returns null for input with no
     * entries, and an empty list when every entry of a non-empty input is skipped. For example,
     * [x, null] gives a one-element list if x converts.
     */
    private static List<ContentCenterOrgObject> fromIdlContentCenterOrgModels(List<ContentCenterOrgModel> models) {
        List<ContentCenterOrgObject> result = null;
        if(!CollectionUtils.isEmpty(models)) {
            ArrayList<ContentCenterOrgObject> objectList = new ArrayList<>();
            Iterator<ContentCenterOrgModel> iterator = models.iterator();

            while(iterator.hasNext()) {
                ContentCenterOrgModel model = iterator.next();
                if(model != null) {
                    ContentCenterOrgObject object = ContentCenterOrgObject.fromIdlModel(model);
                    if(object != null) {
                        objectList.add(object);
                    }
                }
            }

            result = objectList;
        }

        return result;
    }

    /**
     * Returns null for null input. It copies nine of the seventeen fields. staffId, myself,
     * albumCoverMediaId, the three permission flags, orgList and uidEnc are not carried over, so
     * they are lost when only the SNUserObject is passed on.
     */
    public static SNUserObject inflateToUserObject(ContentCenterUserObject model) {
        SNUserObject result = null;
        if(model != null) {
            SNUserObject object = new SNUserObject();
            // Reads through the getters, so any override of those getters affects what is copied.
            object.uid = model.getUid();
            object.tag = model.getTag();
            object.nick = model.getNick();
            object.avatarMediaId = model.getAvatarMediaId();
            object.title = model.getTitle();
            object.type = model.getType();
            object.cardOrgName = model.getCardOrgName();
            object.cardAuthed = model.getCardAuthed();
            object.secretUid = model.getSecretUid();
            result = object;
        }

        return result;
    }
}
