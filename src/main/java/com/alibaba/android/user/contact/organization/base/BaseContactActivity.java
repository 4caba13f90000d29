package com.alibaba.android.user.contact.organization.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;

import unnamed.AppUtils;

/**
 * A contact list screen: its layout, and a search box, either as an item in the action bar
 * (getSearchMenuId) or in the layout's view getSearchViewId; its text goes to onQueryTextChange
 * and onSearchTextChanged, and onSearchModeChanged tells when the box is in use. A caller that
 * passes "hide_add_friend" keeps the add-friend action away.
 */
public abstract class BaseContactActivity extends UserBaseActivity {

    protected boolean addFriendHidden;
    protected SearchView searchView;
    /** What the screen's lists hand a chosen contact to. */
    protected com.alibaba.android.dingtalk.userbase.IChooseControl[] chooseControls;

    public com.alibaba.android.dingtalk.userbase.IChooseControl[] getChooseControls() {
        return chooseControls;
    }

    /** The search item's menu id; 0: no search item in the action bar. */
    protected int getSearchMenuId() {
        return 0;
    }

    /** The layout's view that holds the search box; 0: none. */
    protected int getSearchViewId() {
        return 0;
    }

    protected int getLayoutResId() {
        return getLayoutId();
    }

    /** The layout, under the name some screens give it. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        addFriendHidden = getIntent().getBooleanExtra("hide_add_friend", false);
        View searchHolder = getSearchViewId() != 0 ? findViewById(getSearchViewId()) : null;
        if (searchHolder instanceof ViewGroup) {
            // The holder takes the screen's first focus, so the search starts only when the box is tapped.
            searchHolder.setFocusableInTouchMode(true);
            ((ViewGroup) searchHolder).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            searchView = AppUtils.createSearchView(this, R.string.search);
            ((ViewGroup) searchHolder).addView(searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listenTo(searchView);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onSearchModeChanged(hasFocus);
                }
            });
        }
    }

    private void listenTo(SearchView view) {
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                BaseContactActivity.this.onQueryTextChange(newText);
                onSearchTextChanged(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSearchMenuId() != 0) {
            MenuItem search = menu.add(Menu.NONE, getSearchMenuId(), 0, R.string.search);
            searchView = AppUtils.createSearchView(this, R.string.search);
            search.setActionView(searchView);
            search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            listenTo(searchView);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The search text changed (empty: the search ended). */
    public void onQueryTextChange(String newText) {
    }

    /** The search text changed, as the screens with a search box in their layout hear it. */
    public void onSearchTextChanged(String newText) {
    }

    /** The search box got (true) or lost (false) the focus. */
    public void onSearchModeChanged(boolean searching) {
    }

    /** The shown list has no one in it. */
    public void onContactListEmpty() {
    }

    /** The list fragment has its adapter. */
    public void onContactListAttached() {
    }
}
