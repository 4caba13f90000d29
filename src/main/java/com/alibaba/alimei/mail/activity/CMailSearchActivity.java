/*
 * Runs a mail search screen for one account, with five tab pages (all, contacts, subject, body,
 * attachment) in a ViewPager and a SearchView in the action bar. onCreate reads the account name
 * from the intent and finishes if it is missing or empty; otherwise it builds the pager and tab
 * strip. Typing is debounced through a Handler running searchRunnable, which stores the trimmed
 * text in searchQuery and passes it to the fragment of the current page. Selecting another page
 * reruns that stored query on the new fragment. Fragments call back through SearchListener to
 * switch the tab or replace the query, and collapsing the search field finishes the activity.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.alibaba.alimei.mail.fragment.CMailAllSearchFragment;
import com.alibaba.alimei.mail.fragment.CMailAttachmentSearchFragment;
import com.alibaba.alimei.mail.fragment.CMailBaseSearchFragment;
import com.alibaba.alimei.mail.fragment.CMailBodySearchFragment;
import com.alibaba.alimei.mail.fragment.CMailContactSearchFragment;
import com.alibaba.alimei.mail.fragment.CMailSubjectSearchFragment;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;

import unnamed.AppUtils;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BaseFragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import unnamed.MenuItemHelper;

import java.util.List;

/**
 * 搜索界面
 */
public class CMailSearchActivity extends MailBaseActivity implements CMailBaseSearchFragment.SearchListener {

    /**
     * Title order must match the positions handled in getItem, and the array length (5) is the
     * page count the adapter reports.
     */
    private final int[] tabTitles = new int[] {
            R.string.mail_all,
            R.string.dt_cmail_contacts,
            R.string.mail_topic,
            R.string.dt_cmail_body,
            R.string.dt_mail_filter_attachment_title,
    };

    private String accountName;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Target of every search run; set to page 0 in onCreate and replaced in onPageSelected.
     */
    private CMailBaseSearchFragment currentFragment;
    private int currentPage;
    private Handler handler;
    SearchView searchView = null;
    /**
     * Last trimmed query that searchRunnable ran; null before the first run. onQueryTextChange
     * checks whether it is empty to choose between an immediate and a delayed search, and
     * onPageSelected reruns it on the new page.
     */
    String searchQuery;

    /**
     * One cached instance per page, filled lazily by getItem or from restored state by
     * reuseRestoredFragments, so repeated getItem calls for a position return the same fragment.
     */
    private CMailBaseSearchFragment allSearchFragment;
    private CMailBaseSearchFragment contactSearchFragment;
    private CMailBaseSearchFragment subjectSearchFragment;
    private CMailBaseSearchFragment bodySearchFragment;
    private CMailBaseSearchFragment attachmentSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays false when the intent is null or has no account_name, so the screen closes without
        // building any views.
        boolean validData = false;
        Intent intent = getIntent();
        if (intent != null) {
            accountName = intent.getStringExtra("account_name");
            validData = !TextUtils.isEmpty(accountName);
        }

        if (!validData) {
            finish();
        } else {
            setContentView(R.layout.cmail_activity_search);
            mActionBar.setTitle(" ");

            handler = new Handler();

            viewPager = (ViewPager)findViewById(R.id.view_pager);
            viewPager.setPageMargin(AppUtils.dipToPx(getApplicationContext(), 1));
            // A limit of 5 covers the four other pages, so none of the five pages is dropped once
            // created.
            viewPager.setOffscreenPageLimit(5);
            if (pagerAdapter == null) {
                pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
            }
            // This must run before the adapter is set and before getItem is called below and in
            // onPageSelected; otherwise getItem would create new instances, and currentFragment
            // would not be the restored fragment the pager shows.
            if (savedInstanceState != null) {
                reuseRestoredFragments();
            }
            viewPager.setAdapter(pagerAdapter);
            tabStrip = (PagerSlidingTabStrip)findViewById(R.id.indicator);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new PageChangeListener());
            tabStrip.setTextColorSeletor(R.color.cmail_tab_text_color);
            tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.alm_cmail_font_size_s16));

            currentPage = 0;
            viewPager.setCurrentItem(currentPage);
            tabStrip.setCurrentItem(currentPage);
            // The cast holds because position 0 always yields a CMailAllSearchFragment from
            // getItem.
            currentFragment = (CMailBaseSearchFragment)pagerAdapter.getItem(currentPage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 with an empty title; the SearchView is its only content.
        MenuItem searchInput = menu.add(Menu.NONE, 1, Menu.NONE, "");
        searchView = AppUtils.createSearchView(this, R.string.search);
        searchInput.setActionView(searchView);
        searchInput.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The field starts expanded, so the user can type on entry.
        searchInput.expandActionView();
        // Collapsing the search field closes the whole screen, because the screen has no state
        // without the field.
        MenuItemHelper.setOnActionExpandListener(searchInput, new MenuItemHelper.CollapseListener() {
            @Override
            public boolean onCollapse() {
                finish();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; searches start
                // only from text changes.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Any pending run is cancelled first, so only the newest text is searched. The
                // first non-empty text after an empty stored query searches at once. Cleared text
                // is posted without delay, and other edits wait 500 ms. Example: typing "a"
                // searches at once, and "ab" schedules a search for 500 ms later, which is dropped
                // if "abc" arrives first.
                handler.removeCallbacks(searchRunnable);
                if (TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(s)) {
                    searchRunnable.run();
                } else if (TextUtils.isEmpty(s)) {
                    handler.post(searchRunnable);
                } else {
                    handler.postDelayed(searchRunnable, 500);
                }
                return false;
            }
        });
        searchView.setQueryHint(getString(R.string.alm_cmail_menu_search));
        return super.onCreateOptionsMenu(menu);
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            final CMailSearchActivity activity = CMailSearchActivity.this;
            // The run reads the view's current text rather than the callback argument, so a
            // delayed run uses whatever was typed last. The value is stored even when no search
            // follows.
            searchQuery = searchView.getQuery().toString().trim();
            if (!AppUtils.isFinishing(activity) && currentFragment != null) {
                currentFragment.search(searchQuery);
            }
        }
    };

    @Override
    public void switchTab(int tabId) {
        // Tab ids 1 to 4 map to the page of the same index. Any other id, including 0 and
        // negatives, falls back to page 0. The pager and the strip are both moved so they stay in
        // step.
        int page = 0;
        switch (tabId) {
            case 1:
                page = 1;
                break;
            case 2:
                page = 2;
                break;
            case 3:
                page = 3;
                break;
            case 4:
                page = 4;
                break;
            default:
                page = 0;
                break;
        }
        viewPager.setCurrentItem(page);
        tabStrip.setCurrentItem(page);
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        // Changing the text fires onQueryTextChange, so the new query goes through the same
        // debounce path. Submitting reaches onQueryTextSubmit, which returns false.
        searchView.setQuery(searchQuery, true);
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    /**
     * Puts page fragments restored by the fragment manager into the cache fields, so getItem
     * returns the instances the pager shows, and gives them the listeners.
     */
    private void reuseRestoredFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no list from the manager nothing is reused, and getItem later creates the pages
        // fresh.
        if (fragments == null) {
            return;
        }
        for (Fragment restored : fragments) {
            if (!(restored instanceof CMailBaseSearchFragment)) {
                continue;
            }
            CMailBaseSearchFragment fragment = (CMailBaseSearchFragment) restored;
            Class<?> type = fragment.getClass();
            // These are exact class matches, so a subclass of a page type is not matched. Unknown
            // fragment types are skipped and get no listeners.
            if (type == CMailAllSearchFragment.class) {
                allSearchFragment = fragment;
            } else if (type == CMailContactSearchFragment.class) {
                contactSearchFragment = fragment;
            } else if (type == CMailSubjectSearchFragment.class) {
                subjectSearchFragment = fragment;
            } else if (type == CMailBodySearchFragment.class) {
                bodySearchFragment = fragment;
            } else if (type == CMailAttachmentSearchFragment.class) {
                attachmentSearchFragment = fragment;
            } else {
                continue;
            }
            // Reads the adapter's listener, so pagerAdapter must already exist, as onCreate
            // ensures just above this call.
            fragment.setClickListener(pagerAdapter.clickListener);
            fragment.setSearchListener(this);
        }
    }

    final class SearchPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.TabListener {

        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Hides the soft keyboard from the search field when a page reports a click.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchView != null) {
                    AppUtils.hideSoftInput(CMailSearchActivity.this, searchView);
                }
            }
        };

        /**
         * Lazily creates and caches the fragment for each position. Page order 0 to 4 maps to
         * search types 0, 5, 2, 1 and 6. Positions outside 0 to 4 return null. Listeners are set
         * again on every call, including for cached instances.
         */
        @Override
        public Fragment getItem(int position) {
            CMailBaseSearchFragment fragment = null;

            // the second argument is the search type of the page
            if (position == 0) {
                if (allSearchFragment == null) {
                    allSearchFragment = CMailBaseSearchFragment.create(
                            accountName, 0, CMailAllSearchFragment.class);
                }
                fragment = allSearchFragment;
            } else if (position == 1) {
                if (contactSearchFragment == null) {
                    contactSearchFragment = CMailBaseSearchFragment.create(
                            accountName, 5, CMailContactSearchFragment.class);
                }
                fragment = contactSearchFragment;
            } else if (position == 2) {
                if (subjectSearchFragment == null) {
                    subjectSearchFragment = CMailBaseSearchFragment.create(
                            accountName, 2, CMailSubjectSearchFragment.class);
                }
                fragment = subjectSearchFragment;
            } else if (position == 3) {
                if (bodySearchFragment == null) {
                    bodySearchFragment = CMailBaseSearchFragment.create(
                            accountName, 1, CMailBodySearchFragment.class);
                }
                fragment = bodySearchFragment;
            } else if (position == 4) {
                if (attachmentSearchFragment == null) {
                    attachmentSearchFragment = CMailBaseSearchFragment.create(
                            accountName, 6, CMailAttachmentSearchFragment.class);
                }
                fragment = attachmentSearchFragment;
            }
            if (fragment != null) {
                fragment.setClickListener(clickListener);
                fragment.setSearchListener(CMailSearchActivity.this);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 to 4 are valid here; any other index overruns tabTitles.
            return CMailSearchActivity.this.getString(tabTitles[position]);
        }

    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The newly shown page reruns the stored query, so every tab searches the same text.
            currentPage = position;
            currentFragment = (CMailBaseSearchFragment)pagerAdapter.getItem(position);
            if (currentFragment != null) {
                currentFragment.search(searchQuery);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
