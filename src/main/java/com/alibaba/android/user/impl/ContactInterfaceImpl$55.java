/*
 * Merges a list of user profiles into employee info results for the same uids and org, then
 * reports the merged list to the stored callback. The outer callback receives the profiles. If
 * they arrive, ContactLoader.fetchProfiles is asked for the employee infos, and an inner callback
 * attaches each profile, converted by toIDLModel, to the info whose key uid matches; a profile
 * with no match is appended as a new info holding only that profile. When that second fetch fails,
 * the profiles alone are wrapped and still reported as success. When the first step fails, its
 * code and reason are passed on as an error.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ContactLoader;
import unnamed.AsyncCallback;
import unnamed.EmployInfoResult;
import unnamed.ErrorNotifier;

final class ContactInterfaceImpl$55 implements AsyncCallback {
    final ContactInterfaceImpl owner;
    /**
     * Gets one outcome for each handled path: success with a list, success with null, or the
     * forwarded error.
     */
    final AsyncCallback callback;
    final List uids;
    final long orgId;
    final boolean fromServer;
    final boolean withProfile;

    ContactInterfaceImpl$55(ContactInterfaceImpl owner, AsyncCallback callback, List uids, long orgId, boolean fromServer, boolean withProfile) {
        this.owner = owner;
        this.callback = callback;
        this.uids = uids;
        this.orgId = orgId;
        this.fromServer = fromServer;
        this.withProfile = withProfile;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List list = (List) data;
        // A null profile list ends here as success with null, and no employee infos are fetched.
        if (list == null) {
            ErrorNotifier.notifySuccess(this.callback, null);
        } else {
            // Attach the received profiles to the fetched employee infos; profiles without one get a new entry
            ContactLoader.getInstance().fetchProfiles(this.uids, this.orgId, this.fromServer, new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    List<EmployInfoResult> employInfoResults = (List) data;
                    if (employInfoResults != null) {
                        HashMap hashMap = new HashMap();
                        for (EmployInfoResult employInfoResult : employInfoResults) {
                            // Entries lacking a key or uid stay in the list but get no profile.
                            // For a repeated uid, the later entry replaces the earlier one in the
                            // map, so only the later one is matched.
                            if (!(employInfoResult == null || employInfoResult.key == null || employInfoResult.key.uid == null)) {
                                hashMap.put(employInfoResult.key.uid, employInfoResult);
                            }
                        }
                        for (UserProfileObject userProfileObject : (List<UserProfileObject>) list) {
                            if (userProfileObject != null) {
                                EmployInfoResult employInfoResult2 = (EmployInfoResult) hashMap.get(userProfileObject.uid);
                                // Example: infos for uids 1 and 2 with profiles for uids 2 and 3
                                // give info 2 its profile and append a new entry for uid 3, three
                                // entries in all.
                                if (employInfoResult2 != null) {
                                    employInfoResult2.profile = userProfileObject.toIDLModel();
                                } else {
                                    // The new entry has only its profile set and no key, and it is
                                    // added to the list the loader returned, so that list is what
                                    // the callback receives.
                                    employInfoResult2 = new EmployInfoResult();
                                    employInfoResult2.profile = userProfileObject.toIDLModel();
                                    employInfoResults.add(employInfoResult2);
                                }
                            }
                        }
                        ErrorNotifier.notifySuccess(ContactInterfaceImpl$55.this.callback, employInfoResults);
                        return;
                    }
                    // A null info list gives success with null, so the profiles already received
                    // are dropped.
                    ErrorNotifier.notifySuccess(ContactInterfaceImpl$55.this.callback, null);
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // On failure each non-null profile becomes its own info, and the list is
                    // reported as success rather than as an error.
                    List employInfoResults = new ArrayList();
                    for (UserProfileObject userProfileObject : (List<UserProfileObject>) list) {
                        if (userProfileObject != null) {
                            EmployInfoResult employInfoResult = new EmployInfoResult();
                            employInfoResult.profile = userProfileObject.toIDLModel();
                            employInfoResults.add(employInfoResult);
                        }
                    }
                    ErrorNotifier.notifySuccess(ContactInterfaceImpl$55.this.callback, employInfoResults);
                }
            });
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        ErrorNotifier.notifyError(this.callback, code, reason);
    }
}
