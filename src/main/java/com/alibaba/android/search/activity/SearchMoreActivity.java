/*
 * Shows a "see more" search page for a single result group, using either a native detail fragment
 * or, for some groups, pages supplied by MiniAppManager. onCreate picks the group from deep link
 * data or an intent extra and decides whether mini app mode applies. It then builds the matching
 * fragment and hint, and starts the manager when needed. Each query change is routed to the
 * fragment or the manager, while bridge calls from mini app pages read or set the keyword and move
 * input focus. Lifecycle events and activity results are relayed to the manager, and
 * restoreFragment falls back to the native fragment.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.fragment.BaseSearchFragment;
import com.alibaba.android.search.fragment.DingDetailSearchFragment;
import com.alibaba.android.search.fragment.ExternalContactDetailSearchFragment;
import com.alibaba.android.search.fragment.FunctionDetailSearchFragment;
import com.alibaba.android.search.fragment.LightAppDetailSearchFragment;
import com.alibaba.android.search.fragment.MailDetailSearchFragment;
import com.alibaba.android.search.fragment.NewRetailDetailSearchFragment;
import com.alibaba.android.search.fragment.OrgHomepageDetailSearchFragment;
import com.alibaba.android.search.fragment.PublicGroupDetailSearchFragment;
import com.alibaba.android.search.fragment.SpaceDetailSearchFragment;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.BridgeResultUtils;
import unnamed.FragmentSwitcher;
import unnamed.IntentDataHandler;
import unnamed.JsCallback;
import unnamed.MiniAppManager;
import unnamed.R;
import unnamed.SearchLogger;
import unnamed.SearchPage;
import unnamed.AppStringUtils;

public class SearchMoreActivity extends BaseSearchActivity implements MiniAppManager.Listener {
    /**
     * Starts as the generic hint; createDetailFragment replaces it with a group-specific string,
     * and getSearchHintRes returns whatever value it holds.
     */
    private int hintResId = R.string.search_box_hint;

    /**
     * Set once in onCreate; it drives both the mini app decision and which fragment and hint
     * createDetailFragment chooses.
     */
    private SearchGroupType groupType;
    /**
     * True only when the group's mini app switch and the runtime feature are both on.
     * restoreFragment and onDestroy clear it, and the inner Runnables read it.
     */
    boolean miniAppMode;
    private MiniAppManager miniAppManager;
    private FragmentSwitcher fragmentSwitcher;

    ViewGroup fragmentContainer;        // holds the detail fragment or the mini app pages
    BaseSearchFragment detailFragment; // native detail fragment, only created outside mini app mode
    /**
     * Set when onCreateOptionsMenu pre-fills the search box, so the next onQueryChanged updates
     * state without launching a second search.
     */
    private boolean skipQueryUpdate;

    @Override
    protected final int getLayoutRes() {
        return R.layout.activity_fragment;
    }

    @Override
    protected final int getSearchHintRes() {
        return hintResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);

        // The deep link path runs only when scheme search is enabled and the intent has a data
        // URI. After parseData, a "type" extra, if present, is mapped to a group.
        if (SearchUtils.isSearchSchemeEnabled() && getIntent() != null && getIntent().getData() != null) {
            IntentDataHandler.parseData(getIntent().getData(), getIntent());
            if (getIntent().getExtras().containsKey("type")) {
                SearchGroupType searchGroupType = parseGroupType(getIntent().getExtras().getInt("type"));  // map search type code to SearchGroupType
                groupType = searchGroupType;
            }
        }
        // An explicit group extra always wins; the deep link group, or 0 when there is none, is
        // only the default. For example, if the link maps to MAIL but the extra carries FUNCTION's
        // value, FUNCTION is used.
        if (groupType == null) {
            groupType = SearchGroupType.valueOf(getIntent().getIntExtra("intent_key_search_group_type", 0));
        } else {
            groupType = SearchGroupType.valueOf(getIntent().getIntExtra("intent_key_search_group_type", groupType.getValue()));
        }
        // Only these four groups have a mini app switch; every other group, including unlisted
        // ones, stays native.
        boolean isValidPrefix = false;
        switch (groupType) {
            case LIGHT_APP:
            case FUNCTION:
            case MAIL:
            case SPACE:
            case ORG_HOMEPAGE:
            case NEW_RETAIL:
            default:
                break;
            case EXTERNAL_CONTACT:
                isValidPrefix = SearchUtils.isExternalContactMiniAppEnabled();
                break;
            case PUBLIC_GROUP:
                isValidPrefix = SearchUtils.isPublicGroupMiniAppEnabled();
                break;
            case DING:
                isValidPrefix = SearchUtils.isDingMiniAppEnabled();
                break;
            case WORK_REPORT:
                isValidPrefix = SearchUtils.isWorkReportMiniAppEnabled();
                break;
        }

        // Even with the group switch on, the runtime must report the mini app component feature as
        // active; otherwise the page falls back to native.
        if (isValidPrefix && !LightAppRuntimeReverseInterface.getInterfaceImpl().isMiniAppComponentFeatureActived()) {
            SearchLogger.print("MiniApp feature not actived");
            isValidPrefix = false;
        }
        miniAppMode = isValidPrefix;
        // The keyword is read before createDetailFragment so that it goes into the fragment's
        // arguments.
        keyword  = this.getIntent().getStringExtra("keyword");
        fragmentContainer = (ViewGroup) this.findViewById(R.id.ll_root_fragment_container);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_root_fragment_container);
        createDetailFragment();
        if (detailFragment != null) {
            // The switcher tag is the same class name whichever fragment type was built.
            fragmentSwitcher.showFragment(LightAppDetailSearchFragment.class.getSimpleName(), detailFragment, false);
        }
        // In mini app mode no fragment exists, so the container is shown empty and the shared
        // manager is initialised with this activity as both context and listener.
        if (miniAppMode) {
            fragmentContainer.setVisibility(View.VISIBLE);
            miniAppManager = MiniAppManager.getInstance();
            miniAppManager.init(this, this, groupType);
        }
    }

    @Override
    public final void addPage(SearchPage searchPage) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        fragmentContainer.addView(searchPage.getView());
    }

    @Override
    public final void restoreFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (miniAppMode) {
                    miniAppMode = false;
                    if (groupType == SearchGroupType.WORK_REPORT) {
                        finish();
                    } else {
                        createDetailFragment();
                        if (detailFragment != null) {
                            fragmentSwitcher.showFragment(LightAppDetailSearchFragment.class.getSimpleName(), detailFragment, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void handleBridgeCall(String name, JSONObject param, JsCallback callback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        JSONObject result = new JSONObject();
        switch (name) {
            case "focusInput":
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (searchView != null) {
                            searchView.requestFocus();
                            AppUtils.showSoftInput(getApplicationContext(), searchView);
                        }
                    }
                });
                break;
            case "blurInput":
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (searchView != null) {
                            AppUtils.hideSoftInput(getApplicationContext(), searchView);
                            searchView.clearFocus();
                        }
                    }
                });
                break;
            case "getKeyword":
                result = BridgeResultUtils.buildResult("keyword", keyword);
                break;
            case "setKeyword":
                // A missing keyword leaves key null, which TextUtils.isEmpty treats as empty, so
                // the container is hidden in native mode.
                final String key = (String) param.get("keyword");
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // The keyword is stored before the alive check, so getKeyword returns it
                        // even after the activity is destroyed.
                        keyword = key;
                        if (!AppUtils.isActivityAlive(SearchMoreActivity.this)) {
                            SearchLogger.log("search", "[setKeyword] while activity is destroyed", new Object[0]);
                            return;
                        }

                        if (searchView != null) {
                            // Submits the query, then applies the same visibility rule as
                            // onQueryChanged.
                            searchView.setQuery(keyword, true);
                        }
                        if (TextUtils.isEmpty(keyword)) {
                            if (!miniAppMode) {
                                fragmentContainer.setVisibility(View.GONE);
                            }
                        } else if (detailFragment != null && !miniAppMode) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:
                break;
        }
        callback.onResult(result);
    }

    /**
     * Sets the hint for every listed group but creates a fragment only outside mini app mode.
     * WORK_REPORT never gets a fragment, and an unlisted group leaves both the fragment and the
     * hint unchanged. onCreate and restoreFragment call it.
     */
    private void createDetailFragment() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (groupType) {
            case LIGHT_APP:
                if (!miniAppMode) {
                    detailFragment = new LightAppDetailSearchFragment();
                }
                hintResId = R.string.dt_search_light_app_hint;
                break;
            case DING:
                if (!miniAppMode) {
                    detailFragment = new DingDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_ding;
                break;
            case PUBLIC_GROUP:
                if (!miniAppMode) {
                    detailFragment = new PublicGroupDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_public_group;
                break;
            case EXTERNAL_CONTACT:
                if (!miniAppMode) {
                    detailFragment = new ExternalContactDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_external_contact;
                break;
            case FUNCTION:
                if (!miniAppMode) {
                    detailFragment = new FunctionDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_function;
                break;
            case MAIL:
                if (!miniAppMode) {
                    detailFragment = new MailDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_mail;
                break;
            case SPACE:
                if (!miniAppMode) {
                    detailFragment = new SpaceDetailSearchFragment();
                }
                hintResId = R.string.dt_seach_hint_global_space;
                break;
            case ORG_HOMEPAGE:
                if (!miniAppMode) {
                    detailFragment = new OrgHomepageDetailSearchFragment();
                }
                hintResId = R.string.dt_search_org_homepage_hint;
                break;
            case NEW_RETAIL:
                if (!miniAppMode) {
                    detailFragment = new NewRetailDetailSearchFragment();
                }
                hintResId = R.string.dt_search_new_retail_member_hint;
                break;
            case WORK_REPORT:
                hintResId = R.string.dt_search_work_report_hint;
                break;
        }
        // The arguments carry the inherited chooseMode and the current keyword, and switch off the
        // fragment's own title.
        if (detailFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("choose_mode", chooseMode);
            bundle.putString("keyword", keyword);
            bundle.putBoolean("intent_key_show_fragment_title", false);
            detailFragment.setArguments(bundle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreateOptionsMenu(menu);
        if (!TextUtils.isEmpty(keyword) && searchView != null) {
            searchView.setQuery(keyword, false);
            skipQueryUpdate = true;
        }
        return true;
    }

    @Override
    public final void onQueryChanged(String query) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onQueryChanged(query);
        keyword = query;
        if (TextUtils.isEmpty(query)) {
            if (!miniAppMode) {
                fragmentContainer.setVisibility(View.GONE);
            }
        } else {
            if (detailFragment != null && !miniAppMode) {
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        }
        if (skipQueryUpdate) {
            skipQueryUpdate = false;
            return;
        }
        // The fragment takes priority; the manager is used only when there is no fragment and mini
        // app mode is still on.
        if (detailFragment != null) {
            detailFragment.search(keyword);
        } else if (miniAppMode && miniAppManager != null) {
            miniAppManager.search(keyword);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (miniAppManager != null) {
            miniAppManager.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (miniAppManager != null) {
            miniAppManager.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (miniAppManager != null) {
            miniAppManager.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (miniAppManager != null) {
            miniAppManager.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (miniAppManager != null) {
            miniAppMode = false;
            miniAppManager.onDestroy(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (miniAppManager != null) {
            miniAppManager.onPause(this);
            miniAppManager.onStop(this);
            miniAppManager.onDestroy(this);
            miniAppManager = null;
        }
    }

    /**
     * Turns the int into a string and compares it with each SearchTypeCode value; the first match
     * wins. JOURNAL maps to WORK_REPORT and NEW_RETAIL_MEMBER to NEW_RETAIL. No match returns
     * null, so onCreate falls back to the group extra with default 0.
     */
    private static SearchGroupType parseGroupType(int searchType) {
        SearchGroupType groupType = null;
        try {
            String tmpSearchType = String.valueOf(searchType);
            if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.EXTERNAL_CONTACT.getValue())) {
                groupType = SearchGroupType.EXTERNAL_CONTACT;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.FUNCTION.getValue())) {
                groupType = SearchGroupType.FUNCTION;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.PUBLIC_GROUP.getValue())) {
                groupType = SearchGroupType.PUBLIC_GROUP;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.LIGHT_APP.getValue())) {
                groupType = SearchGroupType.LIGHT_APP;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.DING.getValue())) {
                groupType = SearchGroupType.DING;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.MAIL.getValue())) {
                groupType = SearchGroupType.MAIL;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.SPACE.getValue())) {
                groupType = SearchGroupType.SPACE;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.ORG_HOMEPAGE.getValue())) {
                groupType = SearchGroupType.ORG_HOMEPAGE;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.NEW_RETAIL_MEMBER.getValue())) {
                groupType = SearchGroupType.NEW_RETAIL;
            } else if (TextUtils.equals(tmpSearchType, SearchLogConsts.SearchTypeCode.JOURNAL.getValue())) {
                groupType = SearchGroupType.WORK_REPORT;
            }
        } catch (Throwable e) {
            // Any failure is rethrown in debug mode; otherwise it is logged with its stack trace
            // and null is returned.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            } else {
                SearchLogger.log("search", "SearchMoreActivity.searchTypeToSearchGroupType:fail", new Object[]{AppStringUtils.getStackTraceString(e)});
            }
        }
        return groupType;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the manager only after base handling, and only while a manager exists.
        if (miniAppManager != null) {
            miniAppManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
