/*
 * Copies an SWHrmIdl into a serializable holder for an org id, an enabled flag and three URL
 * strings. Conversion runs in one direction only, from the model.
 */
package com.alibaba.android.user.model;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.SWHrmIdl;

public class SWHrmObject implements Serializable {
    private static final long serialVersionUID = 5802079158563474123L;
    public long mOrgId;
    public boolean mEnabled;
    public String mUrl;
    public String mPreEntryUrl;
    public String mEditEmployeeUrl;

    /**
     * A null model returns null. OrgId and enabled go through NumberUtils.orDefault with 0L and
     * false as the defaults, and the three URLs are copied as is.
     */
    public static SWHrmObject fromIDLModel(SWHrmIdl model) {
        SWHrmObject object = null;
        if (model != null) {
            object = new SWHrmObject();
            object.mOrgId = NumberUtils.orDefault(model.orgId, 0L);
            object.mEnabled = NumberUtils.orDefault(model.enabled, false);
            object.mUrl = model.url;
            object.mPreEntryUrl = model.preEntryUrl;
            object.mEditEmployeeUrl = model.editEmployeeUrl;
        }
        return object;
    }
}
