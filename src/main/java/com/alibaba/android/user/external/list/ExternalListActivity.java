/*
 * Hosts the external contacts list fragment under a header bar with search and filter buttons,
 * plus an optional tip banner. onCreate builds the fragment with organization, role and scope
 * arguments, and a listener that shows or hides the header from load and filter results and saves
 * the chosen scope for later launches. A search click carries the fragment's current scope,
 * followers and labels into the search screen, while filter clicks and menu events go to the
 * fragment. The banner shows only when an ad tip has arrived, setTipVisible has allowed it and the
 * displayed organization is the user's main one; onDestroy undoes the ad registration.
 */
package com.alibaba.android.user.external.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import unnamed.AdCodes;
import unnamed.AdWidgetCallback;
import unnamed.FilterCacheItem;
import android.support.v4.app.FragmentManager;
import unnamed.ContactLogger;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.TipsObject;

public class ExternalListActivity extends UserBaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    ExternalListFragment listFragment;
    /**
     * Filter button; its text color and left icon show whether a filter is in effect.
     */
    TextView  filterView;
    Drawable  normalFilterIcon;
    Drawable  pressedFilterIcon;
    /**
     * Header that holds search and filter; it is hidden together with its divider when the list is
     * empty or fails to load.
     */
    View      headerView;
    View      headerDivider;
    private TextView   searchView;
    private View       tipBanner;
    /**
     * Set from outside through setTipVisible; it is one of the three conditions for showing the
     * banner.
     */
    private boolean    tipVisible;
    /**
     * True when the displayed organization is the user's main organization; it is computed once,
     * in initBannerTip.
     */
    private boolean    isMainOrgMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_list_activity);
        if (this.listFragment != null) {
            this.listFragment = this.listFragment;
        } else {
            this.listFragment = new ExternalListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("display_enterprise_oid", getIntent().getLongExtra("display_enterprise_oid", 0L));
            bundle.putInt("key_org_role", getIntent().getIntExtra("key_org_role", 0));
            // The starting scope comes from the intent if one is given, otherwise from the scope
            // last chosen in the filter, otherwise 0.
            bundle.putInt("external_list_init_scope",
                getIntent().getIntExtra("external_list_init_scope",
                    PreferenceStore.getInt("pref_external_list_last_scope", 0)));
            bundle.putBoolean("external_list_show_add_button", true);
            this.listFragment.setArguments(bundle);
            // The header and filter views this listener uses are looked up further down in
            // onCreate, so they must be assigned before the fragment reports.
            this.listFragment.listListener = new ExternalListFragment.ListListener() {
                @Override
                public void onListLoaded(OrgNodeItemWrapperObject orgNodeItem) {
                    // An active filter wins: the header stays visible, with blue text and the
                    // pressed icon, even when the filtered list is empty.
                    if (ExternalListActivity.this.listFragment != null && !ExternalListActivity.this.listFragment.isFilterEmpty()) {
                        ExternalListActivity.this.headerView.setVisibility(View.VISIBLE);
                        ExternalListActivity.this.headerDivider.setVisibility(View.VISIBLE);
                        ExternalListActivity.this.filterView.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                        ExternalListActivity.this.filterView.setCompoundDrawablesWithIntrinsicBounds(ExternalListActivity.this.pressedFilterIcon, null, null,
                            null);
                    } else if (orgNodeItem != null && orgNodeItem.orgNodeItemObjectList != null && orgNodeItem.orgNodeItemObjectList.size() > 0) {
                        ExternalListActivity.this.headerView.setVisibility(View.VISIBLE);
                        ExternalListActivity.this.headerDivider.setVisibility(View.VISIBLE);
                        ExternalListActivity.this.filterView.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
                        ExternalListActivity.this.filterView.setCompoundDrawablesWithIntrinsicBounds(ExternalListActivity.this.normalFilterIcon, null, null,
                            null);
                    } else {
                        ExternalListActivity.this.headerView.setVisibility(View.GONE);
                        ExternalListActivity.this.headerDivider.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onListLoadFailed() {
                    ExternalListActivity.this.headerView.setVisibility(View.GONE);
                    ExternalListActivity.this.headerDivider.setVisibility(View.GONE);
                }

                @Override
                public void onFilterSelected(FilterCacheItem filterCacheItem) {
                    // A filter without a scope leaves the saved scope alone; a chosen scope
                    // becomes the default for the next launch through the fallback above.
                    if (filterCacheItem.scope != null) {
                        PreferenceStore.putInt("pref_external_list_last_scope", filterCacheItem.scope.intValue());
                    }
                    // The header stays hidden until the next onListLoaded decides again.
                    ExternalListActivity.this.headerView.setVisibility(View.GONE);
                    ExternalListActivity.this.headerDivider.setVisibility(View.GONE);
                }
            };
        }
        this.fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.ll_container, this.listFragment, ExternalListFragment.class.getSimpleName());
        transaction.commit();

        this.normalFilterIcon = this.getResources().getDrawable(R.drawable.icon_ld_filter_normal);
        this.pressedFilterIcon = this.getResources().getDrawable(R.drawable.icon_ld_filter_press);

        this.headerView = this.findViewById(R.id.ll_external_header);
        this.headerDivider = this.findViewById(R.id.header_divider);
        this.searchView = (TextView) this.findViewById(R.id.tv_external_search);
        this.filterView = (TextView) this.findViewById(R.id.tv_external_filter);

        this.searchView.setOnClickListener(this);
        this.filterView.setOnClickListener(this);
        initBannerTip();

        // The guide opens at most once, because the flag is written before the page opens and
        // stays set whatever happens to the page.
        if (UserUtils.isExternalH5GuideEnabled() && !PreferenceStore.getBoolean("pref_external_list_h5_guide_showed", false)) {
            PreferenceStore.putBoolean("pref_external_list_h5_guide_showed", true);

            OrgEmployeeExtensionObject empInfo =
                ContactInterface.getInstance().getOrgEmployee(getIntent().getLongExtra("display_enterprise_oid", 0L));
            // Admins of the displayed organization get one guide page; everyone else, including
            // users with no employee record found, gets the other.
            if (empInfo != null && empInfo.mIsAdmin) {
                WebViewInterface.getInstance().openUrl(this, "https://tms.example/markets/guide/wblxr-boss", null);
            } else {
                WebViewInterface.getInstance().openUrl(this, "https://tms.example/markets/guide/wblxr-yg", null);
            }
        }
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12314432";
    }

    @Override
    protected String getPageName() {
        return "Contacts_Add_ExtMember_Batch";
    }

    private void initBannerTip() {
        this.tipBanner = this.findViewById(R.id.ll_header_banner_tip);
        this.tipBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the last TipsObject from the ad callback; when the tag is null
                // there is no tip, and the click only hides the widget.
                if (ExternalListActivity.this.tipBanner.getTag() != null) {
                    TipsObject tips = (TipsObject) ExternalListActivity.this.tipBanner.getTag();
                    String link = tips.value4;
                    if (!TextUtils.isEmpty(link)) {
                        long orgId = getIntent().getLongExtra("display_enterprise_oid", 0L);
                        String corpId = OAInterface.getInstance().getCorpId(orgId);
                        // corpId is added as a query parameter only when one is known for the
                        // organization; otherwise the link opens unchanged.
                        if (!TextUtils.isEmpty(corpId)) {
                            link = Uri.parse(link).buildUpon().appendQueryParameter("corpId", corpId).build().toString();
                        }
                        WebViewInterface.getInstance().openUrl(ExternalListActivity.this, link, null);
                    }
                }
                // Every click marks the widget hidden with the ad service and clears the tag, so
                // any later updateBannerVisibility call hides the banner.
                AdsInterface.getInterfaceImpl().setWidgetHiden(AdCodes.externalListTip, true);
                ExternalListActivity.this.tipBanner.setTag(null);
            }
        });
        AdsInterface.getInterfaceImpl().register(AdCodes.externalListTip, new AdWidgetCallback() {

            @Override
            public void onAdData(Object object) {
                TipsObject tips = (TipsObject) object;
                // A null tip also clears the tag, which hides the banner in the update below.
                ExternalListActivity.this.tipBanner.setTag(tips);
                if (tips != null) {
                    ((TextView) ExternalListActivity.this.tipBanner.findViewById(R.id.tv_tips_content)).setText(tips.value3);
                }
                updateBannerVisibility();
            }
        });

        long enterpriseOid = getIntent().getLongExtra("display_enterprise_oid", 0L);
        UserProfileExtensionObject userProfile = ContactInterface.getInstance().getCurrentUserProfile();
        // With no profile, no employee list or an organization id of 0, isMainOrgMember stays
        // false and the banner can never show.
        if (userProfile == null || userProfile.orgEmployees == null || enterpriseOid == 0) {
            return;
        }
        for (OrgEmployeeExtensionObject orgObj : userProfile.orgEmployees) {
            if (orgObj != null && orgObj.orgId == enterpriseOid && orgObj.isMainOrg) {
                isMainOrgMember = true;
                break;
            }
        }
    }

    /**
     * Stores the outside switch and applies the visibility rule again at once.
     */
    public final void setTipVisible(boolean visible) {
        tipVisible = visible;
        updateBannerVisibility();
    }

    private void updateBannerVisibility() {
        // All three conditions must hold: a tip is present, tipVisible is set, and the user is a
        // member of the main organization. If any one fails, the banner is hidden.
        if (this.tipBanner.getTag() != null && tipVisible && isMainOrgMember) {
            this.tipBanner.setVisibility(View.VISIBLE);
        } else {
            this.tipBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_external_search) {
            ContactLogger.logEvent("contact_exter_list_search_click");
            Intent intent = new Intent(this, ExternalSearchActivity.class);
            intent.putExtra("display_enterprise_oid",
                getIntent().getLongExtra("display_enterprise_oid", 0L));
            // The current filter state is copied so the search starts with the same scope,
            // followers and labels; without the fragment, only the organization id is passed.
            if (listFragment != null) {
                intent.putExtra("external_list_init_scope", listFragment.currentScope);
                intent.putExtra("external_list_init_followers", listFragment.currentFollowers);
                intent.putExtra("external_list_init_labels", listFragment.currentLabels);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.tv_external_filter) {
            ContactLogger.logEvent("contact_exter_list_filter_click");
            if (this.listFragment != null) {
                this.listFragment.showFilterPanel();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.listFragment != null) {
            // The fragment's items are added to the activity's menu before the superclass handles
            // it.
            this.listFragment.onCreateOptionsMenu(menu, this.getMenuInflater());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.listFragment != null) {
            // The fragment always sees the item first; the superclass result is returned whether
            // or not the fragment handled it.
            this.listFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that the ad callback no longer reaches this
        // activity's banner.
        AdsInterface.getInterfaceImpl().unregister(AdCodes.externalListTip);
        super.onDestroy();
    }
}
