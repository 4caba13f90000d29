/*
 * Turns a server-side organisation model into a client object by copying its string fields and
 * parsing its numeric fields through NumberUtils with zero defaults. fromIdlModel fills every
 * field through the setters. It hands the model's options list to
 * fromIdlContentCenterOrgAccountModelList, which converts each entry with
 * ContentCenterOrgAccountObject.fromIdlModel. ContentCenterUserObject calls fromIdlModel to build
 * its organisation list from a user's badges.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityOption;
import unnamed.ContentCenterOrgModel;
import unnamed.NumberUtils;
import unnamed.CollectionUtils;

/**
 * Client-side view of an organisation entry, built from an ContentCenterOrgModel model. The serialVersionUID
 * is fixed, so renaming or retyping fields affects reading instances serialized before the change.
 */
public class ContentCenterOrgObject implements Serializable {
    private static final long serialVersionUID = 7902709745220349577L;
    private String mAlbumCoverMediaId;
    private String mCorpId;
    private String mDesc;
    private int mMemberCount;
    private String mName;
    /**
     * Can be null: the list converter returns null, not an empty list, when
     * CollectionUtils.isEmpty reports the model's options as empty.
     */
    private List<ContentCenterOrgAccountObject> mOrgAccList;
    private long mOrgId;
    private long mSpaceId;
    private int mUnReadStickCount;

    public ContentCenterOrgObject() {
    }

    public String getName() {
        return this.mName;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public String getAlbumCoverMediaId() {
        return this.mAlbumCoverMediaId;
    }

    public int getMemberCount() {
        return this.mMemberCount;
    }

    public long getOrgId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mOrgId;
    }

    public int getUnReadStickCount() {
        return this.mUnReadStickCount;
    }

    public long getSpaceId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.mSpaceId;
    }

    public List<ContentCenterOrgAccountObject> getOrgAccList() {
        return this.mOrgAccList;
    }

    public String getCorpId() {
        return this.mCorpId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setAlbumCoverMediaId(String albumCoverMediaId) {
        this.mAlbumCoverMediaId = albumCoverMediaId;
    }

    public void setMemberCount(int memberCount) {
        this.mMemberCount = memberCount;
    }

    public void setOrgId(long orgId) {
        this.mOrgId = orgId;
    }

    public void setUnReadStickCount(int unReadStickCount) {
        this.mUnReadStickCount = unReadStickCount;
    }

    public void setSpaceId(long spaceId) {
        this.mSpaceId = spaceId;
    }

    public void setOrgAccList(List<ContentCenterOrgAccountObject> orgAccList) {
        this.mOrgAccList = orgAccList;
    }

    public void setCorpId(String corpId) {
        this.mCorpId = corpId;
    }

    /**
     * Returns null for a null model and a new object otherwise. The mapping follows source fields,
     * not matching names: name goes to name, subtitle to desc, summary to albumCoverMediaId and
     * link to corpId.
     */
    public static ContentCenterOrgObject fromIdlModel(ContentCenterOrgModel model) {
        ContentCenterOrgObject result = null;
        if(model != null) {
            ContentCenterOrgObject orgObject = new ContentCenterOrgObject();
            orgObject.setName(model.name);
            orgObject.setDesc(model.subtitle);
            orgObject.setAlbumCoverMediaId(model.summary);
            // Counts and ids come from differently named model fields, each parsed with a zero
            // default: type becomes memberCount, startTime becomes orgId, status becomes
            // unReadStickCount and endTime becomes spaceId.
            orgObject.setMemberCount(NumberUtils.parse(model.type, 0));
            orgObject.setOrgId(NumberUtils.parse(model.startTime, 0L));
            orgObject.setUnReadStickCount(NumberUtils.parse(model.status, 0));
            orgObject.setSpaceId(NumberUtils.parse(model.endTime, 0L));
            // The account list may be null here, as described for the field.
            orgObject.setOrgAccList(fromIdlContentCenterOrgAccountModelList(model.options));
            orgObject.setCorpId(model.link);
            result = orgObject;
        }
        return result;
    }

    /**
     * Skips null entries and entries whose conversion returns null, so the output can be shorter
     * than the input. For example, [a, null, b] yields two objects if a and b both convert. Input
     * with no entries yields null.
     */
    public static List<ContentCenterOrgAccountObject> fromIdlContentCenterOrgAccountModelList(List<ActivityOption> models) {
        List<ContentCenterOrgAccountObject> result = null;
        if(!CollectionUtils.isEmpty(models)) {
            ArrayList<ContentCenterOrgAccountObject> objectList = new ArrayList<>();
            Iterator<ActivityOption> iterator = models.iterator();

            while(iterator.hasNext()) {
                ActivityOption model = iterator.next();
                if(model != null) {
                    ContentCenterOrgAccountObject accountObject = ContentCenterOrgAccountObject.fromIdlModel(model);
                    if(accountObject != null) {
                        objectList.add(accountObject);
                    }
                }
            }

            // A non-empty input whose entries are all skipped yields an empty list rather than
            // null.
            result = objectList;
        }

        return result;
    }
}
