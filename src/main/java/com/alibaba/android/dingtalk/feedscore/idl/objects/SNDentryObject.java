/*
 * Copies a back-end cloud-space file model field by field into a client object; all five fields
 * are strings, so no null defaults are needed.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;

public class SNDentryObject {
    public String dentryId;
    public String extension;
    public String name;
    public String size;
    public String spaceId;

    public static SNDentryObject fromIdl(SNDentryModel sNDentryModel) {
        // Null in, null out.
        if (sNDentryModel == null) {
            return null;
        }
        SNDentryObject dentry = new SNDentryObject();
        dentry.dentryId = sNDentryModel.dentryId;
        dentry.extension = sNDentryModel.extension;
        dentry.name = sNDentryModel.name;
        dentry.size = sNDentryModel.size;
        dentry.spaceId = sNDentryModel.spaceId;
        return dentry;
    }
}
