/*
 * Broadcast receiver that keeps the open profile in step with changes made elsewhere, choosing its
 * work by the intent action. Alias, share-mobile, label, remark, gender and external-org additions
 * change activity state and call the matching access methods. Profile and friend request changes
 * call access$27000 with false. finish_chat, and an update or deletion for an org already in
 * externalOrgEmployees, close the screen. Concern and black list actions, and any unmatched
 * action, do nothing.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.contact.utils.UserUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class UserBusinessProfileActivityV2$60 extends BroadcastReceiver {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$60(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long userId;
        // Constant-first equals and TextUtils.equals both return false for a null action, so a
        // broadcast without an action does nothing.
        if ("com.workapp.alias_change".equals(intent.getAction())) {
            // A missing user_id reads as 0, which matches only when the shown uid is 0.
            userId = intent.getLongExtra("user_id", 0);
            // Alias changes for other users are ignored. Both alias and its pinyin are replaced,
            // and they become null when an extra is absent.
            if (this.activity.userObject != null && userId == this.activity.userObject.uid) {
                this.activity.userObject.alias = intent.getStringExtra("user_alias");
                this.activity.userObject.aliasPinyin = intent.getStringExtra("user_aliaspinyin");
                // The display name is rebuilt from the new alias before access$20000 runs.
                UserBusinessProfileActivityV2.access$26500(this.activity, this.activity.buildDisplayName());
                UserBusinessProfileActivityV2.access$20000(this.activity);
            }
        } else if ("com.workapp.user_profile_change".equals(intent.getAction()) || "com.workapp.PROFILE_CHANGED".equals(intent.getAction())) {
            // The profile change actions both call access$27000 with false, and no extras are
            // read.
            UserBusinessProfileActivityV2.access$27000(this.activity, false);
        } else if ("action_friend_request_status_changed".equals(intent.getAction())) {
            long friendId = intent.getLongExtra("user_id", 0);
            // This compares against activity.userId and never reads userObject, so a status change
            // is applied even while userObject is null.
            if (friendId == this.activity.userId) {
                // A missing status extra is decoded from 0 through FriendRequestStatus.fromValue.
                this.activity.friendRequestStatus = FriendRequestObject.FriendRequestStatus.fromValue(intent.getIntExtra("friend_request_status", 0));
                UserBusinessProfileActivityV2.access$27000(this.activity, false);
            }
        } else if ("finish_chat".equals(intent.getAction())) {
            this.activity.finish();
        } else if ("com.workapp.concern.list.item.add".equals(intent.getAction()) || "com.workapp.concern.list.item.delete".equals(intent.getAction()) || "com.workapp.black.list.item.add".equals(intent.getAction()) || "com.workapp.black.list.item.delete".equals(intent.getAction())) {
            // concern and black list changes need no handling here
        } else {
            if ("action_share_mobile".equals(intent.getAction())) {
                // The current shareMobile is the default, so it stays unchanged when the extra is
                // absent.
                this.activity.shareMobile = intent.getBooleanExtra("intent_key_share_mobile", this.activity.shareMobile);
            } else if ("com.workapp.org.external.update".equals(intent.getAction())) {
                // The employee_info extra is cast directly, so anything other than an
                // OrgEmployeeExtensionObject throws ClassCastException here.
                OrgEmployeeExtensionObject obj = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
                if (obj != null && this.activity.externalOrgEmployees != null && !this.activity.externalOrgEmployees.isEmpty()) {
                    Iterator iterator = this.activity.externalOrgEmployees.iterator();
                    while (iterator.hasNext()) {
                        OrgEmployeeExtensionObject org = (OrgEmployeeExtensionObject) iterator.next();
                        // An update for an org already in the list closes the screen instead of
                        // patching the entry; the loop returns at the first match, and null
                        // entries are skipped.
                        if (org != null && org.orgId == obj.orgId) {
                            this.activity.finish();
                            return;
                        }
                    }
                }
            } else if ("com.workapp.org.external.added".equals(intent.getAction())) {
                OrgEmployeeExtensionObject obj2 = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
                // Only additions for the shown user's uid are applied, and the list is created on
                // the first one.
                if (obj2 != null && this.activity.userObject != null && this.activity.userObject.uid == obj2.uid) {
                    if (this.activity.externalOrgEmployees == null) {
                        this.activity.externalOrgEmployees = new ArrayList();
                    }
                    // The entry is appended without looking for an existing one with the same org,
                    // so the same broadcast twice adds it twice.
                    this.activity.externalOrgEmployees.add(obj2);
                    UserBusinessProfileActivityV2.access$22400(this.activity, this.activity.externalOrgEmployees);
                }
            } else if ("com.workapp.org.external.delete".equals(intent.getAction())) {
                OrgEmployeeExtensionObject obj3 = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
                if (obj3 != null && this.activity.externalOrgEmployees != null && !this.activity.externalOrgEmployees.isEmpty()) {
                    Iterator iterator = this.activity.externalOrgEmployees.iterator();
                    while (iterator.hasNext()) {
                        OrgEmployeeExtensionObject org2 = (OrgEmployeeExtensionObject) iterator.next();
                        // Removing a listed org also finishes the activity rather than editing the
                        // list.
                        if (org2 != null && org2.orgId == obj3.orgId) {
                            this.activity.finish();
                            return;
                        }
                    }
                }
            } else if ("action_key_select_labels".equals(intent.getAction())) {
                // Label results are taken only when tagged for this screen, so selections meant
                // for other screens are ignored.
                if ("UserBusinessProfileActivity".equals(intent.getStringExtra("activity_identify"))) {
                    long orgId = intent.getLongExtra("org_id", 0);
                    ArrayList<LabelObject> labels = intent.getParcelableArrayListExtra("intent_key_label_list");
                    // An org id of 0, a null or empty label list, or no external orgs skips the
                    // update entirely.
                    if (!(orgId == 0 || labels == null || labels.isEmpty() || this.activity.externalOrgEmployees == null || this.activity.externalOrgEmployees.isEmpty())) {
                        Iterator iterator = this.activity.externalOrgEmployees.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            OrgEmployeeExtensionObject oee = (OrgEmployeeExtensionObject) iterator.next();
                            // Only the first entry with the matching org id gets the new labels,
                            // and then it is passed to access$24800; later duplicates are left as
                            // they were.
                            if (oee != null && oee.orgId == orgId) {
                                oee.labels = labels;
                                UserBusinessProfileActivityV2.access$24800(this.activity, oee);
                                break;
                            }
                        }
                    }
                }
            } else if ("SET_FRIEND_NOTE_AND_LABEL".equals(intent.getAction())) {
                String newRemarkName = intent.getStringExtra("data");
                // The remark text goes to access$26900 as is, and is null when the data extra is
                // absent.
                UserBusinessProfileActivityV2.access$26900(this.activity, newRemarkName);
            } else if (TextUtils.equals(intent.getAction(), "action_settings_card_update")) {
                this.activity.refreshCardSettings();
            } else if (TextUtils.equals(intent.getAction(), "com.workapp.PROFILE_GENDER_CHANGED")) {
                String gender = intent.getStringExtra("intent_key_gender");
                // The gender string is forwarded unchecked, so it is null if intent_key_gender is
                // absent.
                UserBusinessProfileActivityV2.access$27200(this.activity, gender);
            } else if (TextUtils.equals("CLOSE_RECOMMAND_GUIDE", intent.getAction())) {
                String data = intent.getStringExtra("data");
                // The recommend guide is closed on every such broadcast, even when data is empty.
                UserUtils.closeRecommendGuide();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // access$27500 runs with true before the JSON is parsed, so it is called
                        // even when the data turns out to be malformed.
                        UserBusinessProfileActivityV2.access$27500(this.activity, true);
                        JSONObject obj4 = new JSONObject(data);
                        // Only a type of createcard opens card creation, using the activity's
                        // cardCreateCallback; other types do nothing more.
                        if (TextUtils.equals(obj4.optString("type"), "createcard")) {
                            UserUtils.openCardCreation("from=facetoface&type=init", this.activity, this.activity.cardCreateCallback);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; the guide stays closed, and the
                        // access$27500 call has already run.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
