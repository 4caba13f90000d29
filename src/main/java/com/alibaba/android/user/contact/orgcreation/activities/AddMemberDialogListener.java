/*
 * Handles the choice made in an add-member dialog. Item 0 logs clicks and opens the contact
 * chooser with the options stored at construction, then finishes the given activity when a custom
 * identity is used. Item 1 logs manual-entry clicks and hands off to manualListener, and item 2
 * hands off without logging. Because every option is final, the listener must be rebuilt to pick
 * up a changed name, selection or limit.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.user.contact.utils.UserUtils;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.ContactLogger;
import unnamed.CallbackProxyFactory;

final class AddMemberDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.mark(dex2jar1.flag() ? 1 : 0);
        // The dialog is dismissed before any branch, so it closes for every index; an index other
        // than 0, 1 or 2 does nothing else.
        dialog.dismiss();
        if (which == 0) {
            CallbackProxyFactory.uploadClickPropsWithSpmD("AddContact");
            ContactLogger.logClick("org_create_choocestaff_contact_click");
            ContactLogger.logClickEvent("contact_create_team_add_member_from_address_click");
            // Only the admin identity adds this extra click log. The chooser below still receives
            // identity unless useCustomIdentity is set.
            if ("identity_create_org_add_admin".equals(this.identity)) {
                ContactLogger.logClick("org_create_chooceadmin_fromContact_click");
            }
            // With useCustomIdentity true the chooser gets customIdentity; with it false, identity
            // is passed unchanged.
            UserUtils.startContactChooser(this.activity, useCustomIdentity ? this.customIdentity : this.identity, this.orgName,
                    this.selectList, this.isMultiSelect, this.limit, this.includeSelf, this.includeAdmin,
                    this.filterEnabled, this.showHint);
            // The null check guards only finish(); activity is passed to the chooser above without
            // a check.
            if (this.useCustomIdentity && this.activity != null) {
                this.activity.finish();
            }
        } else if (which == 1) {
            CallbackProxyFactory.uploadClickPropsWithSpmD("AddManual");
            ContactLogger.logClick("org_create_choocestaff_manulentry_click");
            ContactLogger.logClickEvent("contact_create_team_add_member_from_enter_click");
            // manualListener receives the same dialog and index, so one listener can tell item 1
            // from item 2.
            this.manualListener.onClick(dialog, which);
        } else if (which == 2) {
            this.manualListener.onClick(dialog, which);
        }
    }

    final CreateOrgActivityV3 owner;
    final String identity;
    final Activity activity;
    final boolean useCustomIdentity;
    final String customIdentity;
    final String orgName;
    final List selectList;
    final boolean isMultiSelect;
    final int limit;
    final boolean includeSelf;
    final boolean includeAdmin;
    final boolean filterEnabled;
    final boolean showHint;
    /**
     * Called for items 1 and 2 without a null check, so it must be supplied whenever the dialog
     * offers those items.
     */
    final DialogInterface.OnClickListener manualListener;

    AddMemberDialogListener(
            CreateOrgActivityV3 owner, String identity, Activity activity, boolean useCustomIdentity, String customIdentity, String orgName, List selectList, boolean isMultiSelect, int limit, boolean includeSelf, boolean includeAdmin, boolean filterEnabled, boolean showHint, DialogInterface.OnClickListener manualListener) {
        super();
        this.owner = owner;
        this.identity = identity;
        this.activity = activity;
        this.useCustomIdentity = useCustomIdentity;
        this.customIdentity = customIdentity;
        this.orgName = orgName;
        this.selectList = selectList;
        this.isMultiSelect = isMultiSelect;
        this.limit = limit;
        this.includeSelf = includeSelf;
        this.includeAdmin = includeAdmin;
        this.filterEnabled = filterEnabled;
        this.showHint = showHint;
        this.manualListener = manualListener;
    }
}
