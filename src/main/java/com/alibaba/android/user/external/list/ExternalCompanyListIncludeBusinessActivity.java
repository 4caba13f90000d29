/*
 * Shows a keyword's matches inside one organization as two swipeable tabs: contacts found by
 * search, and follow records for those contacts. The activity reads the keyword and organization
 * id from its intent, closes if the keyword is empty, and wires a TabPagerAdapter to the pager and
 * tab strip. The first tab's search fragment reports its result through a callback that retitles
 * tab 0, updates the list fragment's title line, saves the found member ids and pushes them into
 * the follow-records fragment. The second tab's fragment reports its own count, which retitles tab
 * 1.
 */
package com.alibaba.android.user.external.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.ArgumentsRefreshableFragment;
import com.alibaba.android.user.contact.fragments.ExternalCompanyListFragment;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.CountCallback;
import android.support.v4.app.FragmentManager;
import unnamed.IdListCallback;
import unnamed.ListConvertUtils;
import unnamed.R;

public class ExternalCompanyListIncludeBusinessActivity extends DingtalkBaseActivity {
    private ViewPager viewPager;
    /**
     * Tab strip whose two labels the load callbacks rewrite with counts; it is set in onCreate
     * before any page is built.
     */
    PagerSlidingTabStrip tabStrip;
    private String keyword;
    /**
     * Organization id from the intent, 0 when absent; it is passed to both the search fragment and
     * the follow-records fragment.
     */
    long orgId;
    private TabPagerAdapter pagerAdapter;
    /**
     * Ids last reported by the search callback; null until the first search result arrives.
     */
    List<Long> memberIds;
    ExternalCompanyListFragment companyListFragment;
    Fragment businessFragment;
    private AbsSearchFragment searchFragment;

    /**
     * Builds each tab's fragment on demand and keeps it in an activity field, so a later call for
     * the same position reuses that instance.
     */
    final class TabPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (companyListFragment == null) {
                    companyListFragment = new ExternalCompanyListFragment();
                }

                if (searchFragment == null) {
                    // This callback is the only path from the search result back to the tab
                    // labels, the list title and the follow-records tab.
                    searchFragment = SearchInterface.getInstance().createSearchFragment(new IdListCallback() {
                        @Override
                        public void onIdsLoaded(int total, List<Long> idList) {
                            // Results can arrive after the activity has gone, and its views must
                            // not be touched then.
                            if (!AppUtils.isActivityAlive(ExternalCompanyListIncludeBusinessActivity.this)) {
                                return;
                            }
                            // The count is capped at two digits: a total of 42 shows "42", and a
                            // total of 100 or more shows "99+".
                            tabStrip.setTabText(0, String.format(getString(R.string.dt_contact_contacts_with_count_at), total >= 100 ? "99+" : String.valueOf(total)));
                            if (companyListFragment != null) {
                                ExternalCompanyListFragment listFragment = companyListFragment;
                                String title = String.format(getString(R.string.dt_externalcontact_search_org_contact_title_AT), String.valueOf(total));
                                boolean showTitle = total > 0;
                                // Only a list fragment that is still attached gets its title
                                // changed; a total of 0 hides the title instead of showing a zero
                                // count.
                                if (!listFragment.isDetached()) {
                                    if (showTitle) {
                                        listFragment.titleView.setText(title);
                                        listFragment.titleView.setVisibility(View.VISIBLE);
                                    } else {
                                        listFragment.titleView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            ExternalCompanyListIncludeBusinessActivity.this.memberIds = idList;
                            // A follow-records tab that already exists was built with the ids
                            // known at that moment, possibly null, so the new org id, count and
                            // ids are pushed into it here. If that tab is not built yet, it picks
                            // up the saved memberIds when it is created.
                            if (businessFragment instanceof ArgumentsRefreshableFragment) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("org_id", orgId);
                                bundle.putInt("conversation_total_members_count", total);
                                bundle.putLongArray("uid_list", ListConvertUtils.toLongArray(idList));
                                ((ArgumentsRefreshableFragment) businessFragment).refreshArguments(bundle);
                            }
                        }
                    });
                }

                // The arguments are reset on every call: an exact search for the activity's
                // keyword, limited to orgId, with the search fragment's own title hidden because
                // the list fragment shows the count.
                Bundle args = new Bundle();
                args.putString("keyword", keyword);
                args.putBoolean("intent_key_show_fragment_title", false);
                args.putLong("choose_enterprise_oid", ExternalCompanyListIncludeBusinessActivity.this.orgId);
                args.putBoolean("intent_key_search_exactly", true);
                searchFragment.setArguments(args);

                // The list fragment hosts whichever search fragment it is handed here.
                companyListFragment.searchFragment = searchFragment;

                fragment = companyListFragment;
            } else if (position == 1) {
                if (businessFragment != null) {
                    fragment = businessFragment;
                } else {
                    // Created with whatever memberIds holds now, which is null if the search has
                    // not reported yet.
                    businessFragment = IMInterface.getInstance().createFollowRecordsFragment(ExternalCompanyListIncludeBusinessActivity.this.orgId, memberIds, new CountCallback() {
                        @Override
                        public void onCountLoaded(int total) {
                            if (!AppUtils.isActivityAlive(ExternalCompanyListIncludeBusinessActivity.this)) {
                                return;
                            }
                            tabStrip.setTabText(1, String.format(getString(R.string.dt_contact_business_with_count_at), total >= 100 ? "99+" : String.valueOf(total)));
                        }
                    });
                    fragment = businessFragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two tabs; any position other than 0 or 1 would give a null fragment and a
            // null title.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            if (position == 0) {
                title = getString(R.string.tab_contact);
            } else if (position == 1) {
                title = getString(R.string.dt_contact_profile_extcontact_follow_records);
            }
            return title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_company_list_include_business_activity);
        keyword = getIntent().getStringExtra("keyword");
        orgId = getIntent().getLongExtra("org_id", 0L);
        setTitle(this.keyword);
        // Without a keyword there is nothing to search, so the activity closes before it builds
        // the pager.
        if (!(!TextUtils.isEmpty(keyword))) {
            finish();
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }
}
