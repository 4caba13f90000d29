/*
 * Base fragment for the steps of creating an organization, all sharing one OrgCreation draft held
 * by OrgCreationDraftManager. onCreate takes the draft from the manager, or creates an empty one
 * with an empty department list and registers it with the current user id. Subclasses fill their
 * views from the draft in restoreDraft and write edits back in saveDraft; this class calls them on
 * start and stop and when the fragment is shown or hidden. nextDeptId hands out increasing
 * department ids kept in the draft.
 */
package com.alibaba.android.user.contact.orgcreation.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.user.contact.orgcreation.models.OrgCreation;

import java.util.ArrayList;

import unnamed.AppContextHolder;
import unnamed.OrgCreationDraftManager;

public abstract class CreateOrgFragment extends DingtalkBaseFragment {
    /**
     * In this class it is only ever cleared, when the fragment becomes visible again.
     */
    boolean pendingRefresh;
    private OrgCreation orgCreation;

    public CreateOrgFragment() {
        pendingRefresh = false;
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OrgCreationDraftManager instance = OrgCreationDraftManager.getInstance();
        this.orgCreation = instance.getOrgCreation();
        // A new draft is stored in the manager so that later fragments get this same object
        // instead of creating their own.
        if (this.orgCreation == null) {
            final OrgCreation orgCreation2 = new OrgCreation();
            orgCreation2.setOrgDeptList(new ArrayList<>());
            this.orgCreation = orgCreation2;
            instance.orgCreation = this.orgCreation;
            instance.uid = AppContextHolder.getInstance().userContext.getCurrentUid();
        }
    }

    public void onStart() {
        super.onStart();
        this.restoreDraft(this.orgCreation);
    }

    public void onStop() {
        super.onStop();
        this.saveDraft(this.orgCreation);
    }

    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.saveDraft(this.orgCreation);
        } else {
            this.pendingRefresh = false;
            this.restoreDraft(this.orgCreation);
        }
    }

    public abstract void restoreDraft(final OrgCreation p0);

    public abstract void saveDraft(final OrgCreation p0);

    /**
     * Increments the maximum stored in the draft and returns it, so ids stay unique within the
     * draft; a stored maximum of 5 yields 6, and the next call 7.
     */
    public final long nextDeptId() {
        final long deptId = this.orgCreation.getMaxDeptId() + 1L;
        this.orgCreation.setMaxDeptId(deptId);
        return deptId;
    }

    public final void hideKeyboard() {
        final Activity activity = this.getActivity();
        if (activity == null || this.isActivityAlive() || !this.isAdded()) {
            return;
        }
        final View currentFocus = activity.getCurrentFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (currentFocus == null || inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public boolean isEditable() {
        return true;
    }
}
