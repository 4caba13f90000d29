/*
 * Merges employee info results with the user profiles fetched earlier and delivers the merged list
 * to the caller. Results are indexed by their employInfo uid. Each profile's IDL model is set on
 * the matching result, or wrapped in a new result that is appended when no match exists. The
 * incoming result list itself is modified and passed on.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncCallback;
import unnamed.EmployInfoResult;

final class ContactProfileAttachResultCallback implements AsyncCallback {
    final ContactProfileAttachCallback parent;
    final List profiles;

    ContactProfileAttachResultCallback(ContactProfileAttachCallback contactProfileAttachCallback, List profiles) {
        this.parent = contactProfileAttachCallback;
        this.profiles = profiles;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<EmployInfoResult> infoResultList = (List) data;
        // A null result list ends the request without calling back.
        if (infoResultList == null) {
            return;
        }
        Map infoResultMap = new HashMap();
        for (EmployInfoResult result : infoResultList) {
            // If two results share a uid, the later one wins in the index, so only it receives
            // that uid's profile.
            infoResultMap.put(result.employInfo.uid, result);
        }
        // attach each profile to its result, adding a new result where none exists
        for (UserProfileObject obj : (List<UserProfileObject>) this.profiles) {
            // With results for uids 1 and 2 and profiles for 2 and 3, result 2 gets profile 2 and
            // a new result carrying only profile 3 is appended, giving three entries.
            if (infoResultMap.get(obj.uid) != null) {
                ((EmployInfoResult) infoResultMap.get(obj.uid)).userProfile = obj.toIDLModel();
            } else {
                EmployInfoResult param = new EmployInfoResult();
                param.userProfile = obj.toIDLModel();
                infoResultList.add(param);
            }
        }
        if (this.parent.callback != null) {
            this.parent.callback.onDataReceived(infoResultList);
        }
    }

    @Override
    public final void onException(String s, String s1) {
        if (this.parent.callback != null) {
            this.parent.callback.onException(s, s1);
        }
    }
}
