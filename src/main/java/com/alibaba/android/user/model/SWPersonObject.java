/*
 * Converts an SWPersonIdl into a serializable person record holding a uid, title, description, URL
 * and a list of org summaries. Each summary is built through SWUserSummaryObject.fromIdl.
 */
package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.SWOrgSummaryIdl;
import unnamed.SWPersonIdl;
import unnamed.SWUserSummaryObject;

public class SWPersonObject implements Serializable {
    private static final long serialVersionUID = 193816960724855905L;

    public long mUid;
    public String mTitle;
    public String mDesc;
    public String mUrl;
    public List<SWUserSummaryObject> mOrgList;

    /**
     * Returns null for a null model. Uid goes through NumberUtils.orDefault with 0L as the
     * default.
     */
    public static SWPersonObject fromIDLModel(SWPersonIdl model) {
        SWPersonObject object = null;
        if (model != null) {
            object = new SWPersonObject();
            object.mUid = NumberUtils.orDefault(model.uid, 0L);
            object.mTitle = model.title;
            object.mDesc = model.desc;
            object.mUrl = model.url;
            // mOrgList stays null when the model has no list. Entries for which
            // SWUserSummaryObject.fromIdl returns null are dropped, so the result can be shorter:
            // three inputs with one null result give two entries.
            if (model.orgList != null) {
                object.mOrgList = new ArrayList<>();
                for (SWOrgSummaryIdl modelSummary: model.orgList) {
                    SWUserSummaryObject swUserSummaryObject = SWUserSummaryObject.fromIdl(modelSummary);
                    if (swUserSummaryObject != null) {
                        object.mOrgList.add(swUserSummaryObject);
                    }
                }
            }
        }
        return object;
    }
}
