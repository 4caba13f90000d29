package com.alibaba.android.user.service;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;

import java.util.List;

import unnamed.DataCallback;
import unnamed.SearchOrgModel;

/**
 * Matches the organisation name typed on the profile editor against the organisation search: a short
 * while after the last keystroke the name is searched, and an organisation of exactly that name
 * becomes the chosen one (selectedName, orgId). Typing again drops the choice.
 */
public class SearchOrgNameCenter {
    static final long SEARCH_DELAY_MS = 300;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView inputView;
    public Runnable pendingTask;
    public boolean taskScheduled;
    public String selectedName;
    public long orgId;

    public SearchOrgNameCenter(TextView inputView) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                schedule(s.toString().trim());
            }
        });
    }

    void schedule(final String name) {
        selectedName = null;
        orgId = 0;
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        taskScheduled = false;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        pendingTask = new Runnable() {
            @Override
            public void run() {
                taskScheduled = false;
                SearchInterface.getInstance().searchOrg(inputView.getContext(), name, new DataCallback<List<SearchOrgModel>>() {
                    @Override
                    public void onResult(List<SearchOrgModel> orgs) {
                        if (orgs == null || !name.equals(inputView.getText().toString().trim())) {
                            return;
                        }
                        for (SearchOrgModel org : orgs) {
                            if (org != null && name.equals(org.orgName)) {
                                selectedName = org.orgName;
                                orgId = org.orgId;
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
            }
        };
        taskScheduled = true;
        handler.postDelayed(pendingTask, SEARCH_DELAY_MS);
    }

    /** Puts a name into the input; the search for it follows as for typed text. */
    public void setOrgName(String name) {
        inputView.setText(name);
    }
}
