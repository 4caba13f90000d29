package com.alibaba.android.user.crm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.CustomerSelectCallback;

/**
 * The user's customers of the list type (all of them, or those whose names hold the search
 * keywords); a tapped customer goes to customerSelectCallback.
 */
public class MyCustomerFragment extends SearchCustomerFragment {
    public CustomerSelectCallback customerSelectCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectCallback = customerSelectCallback;
        View root = super.onCreateView(inflater, container, savedInstanceState);
        search("", false);
        return root;
    }

    @Override
    protected boolean listsAllWithoutKeyword() {
        return true;
    }

    /** Shows the customers whose names hold the keywords (none: all of them). */
    public void updateKeywords(List<String> keywords) {
        search(keywords == null ? "" : TextUtils.join(" ", keywords), false);
    }
}
