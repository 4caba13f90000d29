/*
 * Seeds the current user's common contact store once, from the items under the first node of the
 * user's first organization. The run checks a per-user preference flag and the store's size, then
 * fetches the items under that node through ContactLoader. The answer, with the node itself added,
 * is turned on a worker thread into CommonContactObjects and profile updates, saved to the two
 * stores and announced by a local broadcast. The flag is set when the store already holds enough
 * contacts or when the fetch answers, so later runs skip the work; a failed fetch, or a missing
 * first org or node, leaves it unset for a retry.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.ImServiceLocator;
import unnamed.ContactLoader;
import unnamed.AsyncCallback;
import unnamed.PreferenceStore;

final class ContactInterfaceImpl$80 implements Runnable {
    final ContactInterfaceImpl owner;

    ContactInterfaceImpl$80(ContactInterfaceImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With no signed-in profile nothing happens and no flag is written.
        final UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
        if (userProfile != null) {
            // Seed the common contacts once per user from the first node of the first organization
            boolean hasInit = PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(), userProfile.uid + "hasInitCommonContact", false);
            if (!hasInit && userProfile.orgEmployees != null && userProfile.orgEmployees.size() > 0) {
                List query = ImServiceLocator.getInstance().getCommonContactStore().query(30);
                // More than 29 rows, that is 30 from a query asking for 30, means the store is
                // already filled: only the flag is set and nothing is fetched.
                if (query != null && query.size() > 29) {
                    PreferenceStore.put(AppContextHolder.getInstance().getContext(), userProfile.uid + "hasInitCommonContact", true);
                } else if (userProfile.orgEmployees.get(0) != null) {
                    List list = userProfile.orgEmployees.get(0).nodeItemObjectList;
                    if (list != null && list.size() > 0) {
                        final OrgNodeItemObject orgNodeItemObject = (OrgNodeItemObject) list.get(0);
                        // The node is looked up by its key and key type, within the current org
                        // id.
                        String key = ContactInterface.getInstance().getNodeKey(orgNodeItemObject);
                        int keyType = ContactInterface.getInstance().getNodeKeyType(orgNodeItemObject);
                        ContactLoader.getInstance().fetchOrgNodeItems(key, keyType, 0, UserAccountManager.getInstance().getOrgId(), 0, 30, new AsyncCallback() {
                            @Override
                            public final void onProgress(Object id, int progress) {
                            }

                            @Override
                            public final void onDataReceived(Object data) {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                final OrgNodeItemWrapperObject orgNodeItemWrapperObject = (OrgNodeItemWrapperObject) data;
                                // The flag is written before the null check, so even a null answer
                                // ends seeding for this user.
                                PreferenceStore.put(AppContextHolder.getInstance().getContext(), userProfile.uid + "hasInitCommonContact", true);
                                if (orgNodeItemWrapperObject != null && orgNodeItemWrapperObject.orgNodeItemObjectList != null) {
                                    // Adds the seed node itself, so it too becomes a common
                                    // contact; this changes the fetched wrapper's list in place.
                                    orgNodeItemWrapperObject.orgNodeItemObjectList.add(orgNodeItemObject);
                                    // Building and saving the records runs on a separate worker,
                                    // off the thread that delivered the answer.
                                    AppUtils.newWorker("ContactInterfaceImpl").start(new Runnable() {
                                        @Override
                                        public final void run() {
                                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                            List commonContacts = new ArrayList();
                                            List userProfiles = new ArrayList();
                                            for (OrgNodeItemObject orgNodeItemObject : orgNodeItemWrapperObject.orgNodeItemObjectList) {
                                                if (orgNodeItemObject != null) {
                                                    if (orgNodeItemObject.employeeObject != null) {
                                                        CommonContactObject commonContactObject = new CommonContactObject();
                                                        commonContactObject.orgTitle = orgNodeItemObject.employeeObject.orgTitle;
                                                        commonContactObject.orgName = orgNodeItemObject.employeeObject.orgName;
                                                        // Every seeded contact gets a modify time of zero.
                                                        commonContactObject.modifyTime = 0;
                                                        commonContactObject.uid = orgNodeItemObject.employeeObject.uid;
                                                        commonContacts.add(commonContactObject);
                                                    }
                                                    if (orgNodeItemObject.userProfileObject != null) {
                                                        userProfiles.add(orgNodeItemObject.userProfileObject);
                                                    }
                                                }
                                            }
                                            // Profiles are written before the contacts are saved,
                                            // and the broadcast follows both writes, so listeners
                                            // that reload on it see the new data.
                                            ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(userProfiles);
                                            ImServiceLocator.getInstance().getCommonContactStore().save(commonContacts);
                                            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.common_contact_change"));
                                        }
                                    });
                                }
                            }

                            // Failures are ignored and the flag stays unset, so a later run
                            // retries.
                            @Override
                            public final void onException(String code, String reason) {
                            }
                        });
                    }
                }
            }
        }
    }
}
