package com.alibaba.android.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.fragment.GlobalSearchHomepageFragment;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.old.fragment.ContactDetailSearchFragment;
import com.alibaba.android.search.service.SearchHistoryManager;

import unnamed.FragmentSwitcher;

/**
 * The app's search page (the home screen's search box): with no keyword it shows the search
 * homepage (history, recommended entries); a keyword searches contacts. A submitted keyword goes
 * into the search history, and a history keyword narrowed to a conversation searches that
 * conversation's messages.
 */
public class GlobalSearchActivity extends BaseSearchActivity implements GlobalSearchHomepageFragment.SearchCallback {
    static final String TAG_HOMEPAGE = "homepage";
    static final String TAG_RESULTS = "results";

    private FragmentSwitcher fragmentSwitcher;
    private GlobalSearchHomepageFragment homepageFragment;
    private ContactDetailSearchFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_root_fragment_container);
        homepageFragment = new GlobalSearchHomepageFragment(this);
        fragmentSwitcher.showFragment(TAG_HOMEPAGE, homepageFragment, false);
    }

    @Override
    protected void setupLayout() {
    }

    @Override
    protected boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    @Override
    public void onKeywordChanged(String newText) {
        super.onKeywordChanged(newText);
        if (TextUtils.isEmpty(newText)) {
            fragmentSwitcher.showFragment(TAG_HOMEPAGE, homepageFragment, false);
            return;
        }
        if (resultFragment == null) {
            resultFragment = new ContactDetailSearchFragment();
            Bundle args = new Bundle();
            args.putString("keyword", newText);
            args.putInt("choose_mode", chooseMode);
            resultFragment.setArguments(args);
            fragmentSwitcher.showFragment(TAG_RESULTS, resultFragment, false);
        } else {
            fragmentSwitcher.showFragment(TAG_RESULTS, resultFragment, false);
            resultFragment.search(newText);
        }
    }

    /** A submitted keyword is kept in the search history. */
    final void onSubmit(String query) {
        if (!TextUtils.isEmpty(query)) {
            SearchHistoryManager.getInstance().addHistory(new BaseModel(BaseModel.ModelType.Msg, query, query));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSubmit(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }
        });
        return result;
    }

    @Override
    public void onSearch(String keyword) {
        if (searchView != null) {
            searchView.setQuery(keyword, true);
        } else {
            onKeywordChanged(keyword);
        }
    }

    /** A keyword narrowed to conversations searches the first one's messages. */
    @Override
    public boolean onSearchNarrow(String keyword, int scope, MsgNarrowModel narrowModel) {
        if (narrowModel == null || narrowModel.getCids() == null || narrowModel.getCids().isEmpty()) {
            return false;
        }
        Intent intent = new Intent(this, RemoteMessageRichTextSearchActivity.class);
        intent.putExtra("cid", narrowModel.getCids().get(0));
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        return true;
    }
}
