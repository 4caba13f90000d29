package com.alibaba.dingtalk.cspace.model;

import unnamed.LinkShareAclResult;

/** What a folder's share links allow: sharing at all, downloading through the link, and whether a link needs a password. */
public class CSpaceLinkShareAclResultObject {
    public boolean shareEnabled;
    public boolean downloadEnabled;
    public boolean passwordRequired;

    public static CSpaceLinkShareAclResultObject fromIDLModel(LinkShareAclResult result) {
        CSpaceLinkShareAclResultObject object = new CSpaceLinkShareAclResultObject();
        if (result != null) {
            object.shareEnabled = result.shareEnabled != null && result.shareEnabled;
            object.downloadEnabled = result.downloadEnabled != null && result.downloadEnabled;
            object.passwordRequired = result.passwordRequired != null && result.passwordRequired;
        }
        return object;
    }
}
