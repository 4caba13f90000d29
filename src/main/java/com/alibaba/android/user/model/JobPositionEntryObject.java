/*
 * Holds a job position entry of four strings (code, name, media id and media URL) and copies them
 * to and from JobPositionEntryModel.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.JobPositionEntryModel;

public class JobPositionEntryObject implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2998676467368014785L;

    @Expose
    public String code;

    @Expose
    public String name;

    @Expose
    public String mediaId;

    @Expose
    public String mediaIdUrl;

    /**
     * Static and null-tolerant: a null model gives null. The reverse direction is an instance
     * method and always returns a fresh model.
     */
    public static JobPositionEntryObject fromIDLModel(JobPositionEntryModel from) {
        JobPositionEntryObject to = null;
        if (from != null) {
            to = new JobPositionEntryObject();
            to.code = from.code;
            to.name = from.name;
            to.mediaId = from.mediaId;
            to.mediaIdUrl = from.mediaIdUrl;
        }
        return to;
    }

    /**
     * Strings are copied by reference with no checks, so nulls pass through unchanged.
     */
    public JobPositionEntryModel toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        JobPositionEntryModel to = new JobPositionEntryModel();
        to.code = this.code;
        to.name = this.name;
        to.mediaId = this.mediaId;
        to.mediaIdUrl = this.mediaIdUrl;
        return to;
    }

}
