package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;

import unnamed.ActivityUtils2;

/**
 * A contact list screen: its layout, and a search item in the action bar whose text goes to
 * onQueryTextChange. A caller that passes "hide_add_friend" keeps the add-friend action away.
 */
public abstract class BaseContactActivity extends UserBaseActivity {

    protected boolean addFriendHidden;
    protected SearchView searchView;

    /** The search item's menu id. */
    protected abstract int getSearchMenuId();

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        addFriendHidden = getIntent().getBooleanExtra("hide_add_friend", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem search = menu.add(Menu.NONE, getSearchMenuId(), 0, R.string.search);
        searchView = ActivityUtils2.createSearchView(this, R.string.search);
        search.setActionView(searchView);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                BaseContactActivity.this.onQueryTextChange(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /** The search text changed (empty: the search ended). */
    public void onQueryTextChange(String newText) {
    }

    /** The shown list has no one in it. */
    public void onContactListEmpty() {
    }

    /** The list fragment has its adapter. */
    public void onContactListAttached() {
    }
}
