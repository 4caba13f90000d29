/*
 * Base search activity. onCreate reads choose_mode, sets the layout from getLayoutId and calls
 * setupLayout. The search box is built in onCreateOptionsMenu, already expanded. Subclasses change
 * the page through the hooks for layout, hint, setupLayout, hasKeyword and onKeywordChanged.
 * keyword holds the latest text and lets hasKeyword prefill the box.
 */
package com.alibaba.android.search.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;

import unnamed.AppUtils;
import unnamed.MenuItemHelper;

/**
 * A search page: the search box sits in the action bar, and each change of its text reaches
 * onQueryChanged, then onKeywordChanged. Collapsing the box closes the page.
 */
public abstract class BaseSearchActivity extends DingtalkBaseActivity {
    protected String keyword;
    protected SearchView searchView;
    protected int chooseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Without the intent or the extra, chooseMode stays 0.
            chooseMode = getIntent().getIntExtra("choose_mode", 0);
        }
        setContentView(getLayoutId());
        setupLayout();
    }

    /**
     * getLayoutId delegates to getLayoutRes, so a subclass can override either one.
     */
    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return R.layout.activity_fragment;
    }

    protected int getSearchHintResId() {
        return getSearchHintRes();
    }

    protected int getSearchHintRes() {
        return R.string.search_box_hint;
    }

    /** The result container stays hidden until there is something to search. */
    protected void setupLayout() {
        View container = findViewById(R.id.ll_root_fragment_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /** Whether the page starts with a keyword that the search box should search at once. */
    protected boolean hasKeyword() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
        searchView = AppUtils.createSearchView(this, getSearchHintResId());
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The box is expanded at once, and collapsing it finishes the activity, so backing out of
        // the box closes the page.
        item.expandActionView();
        MenuItemHelper.setOnActionExpandListener(item, new MenuItemHelper.CollapseListener() {
            @Override
            public boolean onCollapse() {
                finish();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard; the search already follows each text change.
                AppUtils.hideSoftInput(BaseSearchActivity.this, searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQueryChanged(newText);
                return true;
            }
        });
        // This runs after the listener is set. Even with submit false, setQuery triggers
        // onQueryTextChange, so a preset keyword goes through onQueryChanged and onKeywordChanged.
        if (hasKeyword()) {
            searchView.setQuery(keyword, false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onQueryChanged(String query) {
        onKeywordChanged(query);
    }

    /**
     * The last text seen is stored, an empty string included.
     */
    public void onKeywordChanged(String newText) {
        keyword = newText;
    }
}
