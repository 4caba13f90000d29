package com.alibaba.android.user.crm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.user.crm.service.CrmCustomerListType;
import com.alibaba.android.user.idl.services.CrmCustomerIService;

import java.util.List;

import unnamed.CustomerPermission;
import unnamed.CustomerSelectCallback;
import unnamed.AsyncCallback;
import unnamed.ListActionListener;
import unnamed.ListStateListener;
import unnamed.ServiceLocator;

/**
 * The user's customers of the list type (all of them, or those whose names hold the search
 * keywords); a tapped customer goes to customerSelectCallback, or to actionListener on the
 * customer list screen, which also hears the user's rights (stateListener).
 */
public class MyCustomerFragment extends SearchCustomerFragment {
    public CustomerSelectCallback customerSelectCallback;
    public ListStateListener stateListener;
    public ListActionListener actionListener;
    /** Whether the user may add customers (the list screen sets it from the user's rights). */
    boolean canAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectCallback = actionListener != null ? actionListener : customerSelectCallback;
        View root = super.onCreateView(inflater, container, savedInstanceState);
        search("", false);
        if (stateListener != null) {
            loadPermission();
        }
        return root;
    }

    private void loadPermission() {
        long orgId = getArguments() != null ? getArguments().getLong("display_enterprise_oid", 0L) : 0L;
        ServiceLocator.get(CrmCustomerIService.class).getPermission(orgId, new AsyncCallback<CustomerPermission>() {
            @Override
            public void onDataReceived(CustomerPermission data) {
                if (stateListener != null) {
                    stateListener.onPermissionLoaded(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(CustomerPermission data, int progress) {
            }
        });
    }

    @Override
    protected boolean listsAllWithoutKeyword() {
        return true;
    }

    /** Shows the customers whose names hold the keywords (none: all of them). */
    public void updateKeywords(List<String> keywords) {
        search(keywords == null ? "" : TextUtils.join(" ", keywords), false);
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    /** Loads the list again from its first page (loadMore: its next page). */
    public void refresh(boolean loadMore) {
        String keyword = getKeyword();
        search(keyword == null ? "" : keyword, loadMore);
    }

    public void switchToMine() {
        switchTo(CrmCustomerListType.MINE);
    }

    public void switchToFree() {
        switchTo(CrmCustomerListType.FREE);
    }

    private void switchTo(CrmCustomerListType type) {
        listType = type;
        refresh(false);
        if (stateListener != null) {
            stateListener.onTitleChanged(getString(type.getNameResId()));
        }
    }

    /** Shows only the customers that carry every one of the labels (empty: all). */
    public void applyFilter(List<String> filter) {
        labels.clear();
        if (filter != null) {
            labels.addAll(filter);
        }
        refresh(false);
    }
}
