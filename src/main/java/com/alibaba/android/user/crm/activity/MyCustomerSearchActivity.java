/*
 * A customer search screen that hosts a SearchCustomerFragment under an action-bar SearchView
 * which is already expanded. Each change to the query text restarts a 500 ms delay on handler.
 * When the delay runs out, searchRunnable reads the trimmed query, sets the list type from the
 * intent and calls search on the fragment. Collapsing the search view finishes the activity. The
 * SelectModelListener methods report nothing as selected or disabled and ignore selections.
 */
package com.alibaba.android.user.crm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.user.crm.fragment.SearchCustomerFragment;
import com.alibaba.android.user.crm.service.CrmCustomerListType;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CustomerSelectCallback;
import unnamed.MenuItemHelper;
import unnamed.SelectModelListener;

public class MyCustomerSearchActivity extends UserBaseActivity implements SelectModelListener {

    private final int listMode = 1;

    SearchView searchView = null;
    /**
     * onDestroy removes any pending search before setting this to null.
     */
    private Handler handler = new Handler();

    private Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            // searchView is assigned in onCreateOptionsMenu, and this runnable is only posted from
            // that view's listener, so it is set whenever this runs.
            String keyword = searchView.getQuery().toString().trim();
            if (searchFragment != null) {
                // The list type is read again from the intent on every search, defaulting to 0
                // when the extra is absent.
                searchFragment.listType = CrmCustomerListType.valueOf(getIntent().getIntExtra("intent_key_list_type", 0));
                searchFragment.search(keyword, false);
            }
        }
    };
    private SearchCustomerFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_my_search_activity);

        if (searchFragment == null) {
            searchFragment = new SearchCustomerFragment();
            // The fragment reports picks to this activity, whose listener methods ignore them.
            searchFragment.selectCallback = new CustomerSelectCallback(this);
            searchFragment.setArguments(getIntent().getExtras());
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment receives the activity's intent extras as its arguments.
        fragmentTransaction.replace(R.id.ll_container, searchFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchMenu = menu.add(Menu.NONE, Menu.FIRST, 0, "");
        searchView = AppUtils.createSearchView(this, R.string.search_box_hint);
        searchMenu.setActionView(searchView);
        searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The menu opens expanded, and the collapse listener finishes the activity, so closing
        // search leaves the screen.
        searchMenu.expandActionView();
        MenuItemHelper.setOnActionExpandListener(searchMenu, new MenuItemHelper.CollapseListener() {
            @Override
            public final boolean onCollapse() {
                finish();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public final boolean onQueryTextSubmit(String input) {
                // Returning false leaves submit handling to the SearchView; searching is driven
                // only by text changes.
                return false;
            }

            public final boolean onQueryTextChange(String input) {
                handler.removeCallbacks(searchRunnable);
                // Debounce: typing "a" at 0 ms and "b" at 200 ms cancels the first post, so one
                // search for "ab" runs at 700 ms.
                handler.postDelayed(searchRunnable, 500);
                return false;
            }
        });
        
        CharSequence hint = getString(R.string.global_search);
        Spannable sp = new SpannableString(hint);
        // The colour span covers the whole hint, from index 0 to its length.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_hint_color)), 0, sp.length(), 33);
        if (searchView != null && !TextUtils.isEmpty(sp)) {
            searchView.setQueryHint(sp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean isSelected(SelectModel model) {
        return false;
    }

    @Override
    public final void onSelected(SelectModel model) {
    }

    @Override
    public final boolean isDisabled(SelectModel model) {
        return false;
    }
}
