/*
 * Shows contact search results for a keyword passed in the intent, scoped to the org id from the
 * intent. With a non-empty keyword, it hosts the shared contact search fragment, given the
 * keyword, the org id and a flag to hide the fragment's own title. Without a keyword, the activity
 * closes at once.
 */
package com.alibaba.android.user.external.list;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.user.UserBaseActivity;
import com.pnf.dex2jar1;

import android.support.v4.app.FragmentManager;
import unnamed.R;

public class ExternalCompanyListActivity extends UserBaseActivity {
    private FragmentManager fragmentManager;
    private String keyword;
    private long orgId;
    private AbsSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_company_list_activity);
        keyword = getIntent().getStringExtra("keyword");
        orgId = getIntent().getLongExtra("org_id", 0);
        // The keyword doubles as the screen title; an empty keyword is never shown because the
        // activity then finishes.
        setTitle(keyword);
        boolean hasKeyword = !TextUtils.isEmpty(keyword);
        if (hasKeyword) {
            searchFragment = SearchInterface.getInstance().getContactSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            // The fragment's own title is turned off because the activity title already shows the
            // keyword.
            bundle.putBoolean("intent_key_show_fragment_title", false);
            bundle.putLong("choose_enterprise_oid", orgId);
            searchFragment.setArguments(bundle);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is tagged with ExternalListFragment's simple name, not with the class
            // of the search fragment being added.
            transaction.add(R.id.ll_container, searchFragment, ExternalListFragment.class.getSimpleName());
            transaction.commit();
        } else {
            finish();
        }
    }
}
