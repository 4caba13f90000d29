/*
 * Applies a cached org draft to CreateOrgActivityV3 once the user confirms the restore dialog.
 * Members are split into the current user, admins and normal members for the adapter. The org info
 * then restores name, org id, industry and team scale. Where the draft, its org info or its
 * industry code is missing, loadIndustry runs instead. The dialog index is not read, so any button
 * wired to this listener restores.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.user.model.OrgDetailObject;
import com.alibaba.android.user.model.PositionData;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.Logger4;
import unnamed.ContactLogger;
import unnamed.AppStringUtils;

final class RestoreDataDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        ContactLogger.logClick("contact_create_team_regaindata_ok_click");
        if (this.orgDetailObject == null) {
            this.activity.loadIndustry();
        } else {
            if (this.orgDetailObject.members != null) {
                List<OrgMemberObject> admins = new ArrayList<>();
                List<OrgMemberObject> normalMembers = new ArrayList<>();
                for (OrgMemberObject member : this.orgDetailObject.members) {
                    // Null entries in the member list are skipped.
                    if (member == null) {
                        continue;
                    }
                    // The current user goes to the adapter on its own, even if isAdmin is set.
                    // Their position is restored only when jobDesc is non-empty, and the cell
                    // shows the code for a custom position, otherwise the name.
                    if (member.uid == UserAccountManager.getInstance().getCurrentUid()) {
                        this.activity.memberAdapter.setCurrentUser(member);
                        if (!TextUtils.isEmpty(member.jobDesc)) {
                            this.activity.myPosition = new PositionData(member.jobName, member.jobDesc);
                            this.activity.myPosition.custom = member.isCustomJobPosition;
                            this.activity.jobCell.setContent(this.activity.myPosition.custom ? this.activity.myPosition.code : this.activity.myPosition.name);
                        }
                        continue;
                    }
                    if (member.isAdmin) {
                        admins.add(member);
                        continue;
                    }
                    normalMembers.add(member);
                }
                // Both lists are replaced, even when empty, before updateMemberList reads the
                // adapter's combined list, so the refresh sees the restored members.
                this.activity.memberAdapter.setAdmins(admins);
                this.activity.memberAdapter.setMembers(normalMembers);
                this.activity.updateMemberList(this.activity.memberAdapter.getAllMembers());
            }
            // Org info is applied even when the draft has no member list.
            this.activity.orgInfo = this.orgDetailObject.orgInfoObject;
            if (this.activity.orgInfo == null) {
                this.activity.loadIndustry();
            } else {
                // An empty name leaves the activity's orgName unchanged. A non-empty one goes to
                // the search helper if present, otherwise through restoreOrgName.
                if (!TextUtils.isEmpty(this.activity.orgInfo.orgName)) {
                    this.activity.orgName = this.activity.orgInfo.orgName;
                    if (this.activity.orgSearchHelper != null) {
                        this.activity.orgSearchHelper.setOrgName(this.activity.orgName);
                    } else {
                        this.activity.restoreOrgName();
                    }
                }
                if (this.activity.orgSearchHelper != null) {
                    // The org id is copied only when a search helper exists.
                    this.activity.orgSearchHelper.orgId = this.activity.orgInfo.orgId;
                }
                // Industry code 0 means no industry and triggers loadIndustry. Otherwise an
                // existing IndustryObject is reused or a new one created, and its code and name
                // are overwritten. mediaId is not set here, so the last argument depends on what
                // the object already held.
                if (this.activity.orgInfo.industryCode != 0) {
                    if (this.activity.industry == null) {
                        this.activity.industry = new IndustryObject();
                    }
                    this.activity.industry.code = this.activity.orgInfo.industryCode;
                    this.activity.industry.name = this.activity.orgInfo.industryDesc;
                    CreateOrgActivityV3.access$19300(this.activity,
                            this.activity.industry.code,
                            this.activity.industry.name,
                            this.activity.industry.name,
                            !TextUtils.isEmpty(this.activity.industry.mediaId));
                } else {
                    this.activity.loadIndustry();
                }
                // The team scale id is kept in the org's ext JSON
                if (!TextUtils.isEmpty(this.activity.orgInfo.ext)) {
                    try {
                        JSONObject ext = new JSONObject(
                                this.activity.orgInfo.ext);
                        // optInt gives 0 when the key is missing or not numeric. The first scale
                        // whose id matches sets the cell, and no match leaves the cell unchanged;
                        // for example ext {"orgScal":3} picks the scale with id 3.
                        this.activity.orgScale = ext.optInt("orgScal");
                        List scales = this.activity.createPresenter.getTeamScales();
                        Iterator iterator = scales.iterator();
                        while (iterator.hasNext()) {
                            TeamScaleObject scale = (TeamScaleObject) iterator.next();
                            if (scale != null && scale.id == this.activity.orgScale) {
                                this.activity.scaleCell.setContent(scale.text);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable ext is only logged; orgScale and the scale cell stay as they
                        // were.
                        Logger4.log("user", CreateOrgActivityV3.logTag, AppStringUtils.concat(new String[]{"json exception ", e.getMessage()}));
                    }
                }
            }
        }
    }

    final CreateOrgActivityV3 activity;
    final OrgDetailObject orgDetailObject;

    RestoreDataDialogListener(CreateOrgActivityV3 activity, OrgDetailObject orgDetailObject) {
        super();
        this.activity = activity;
        this.orgDetailObject = orgDetailObject;
    }
}
