/*
 * Runs a mini-app page as the search result screen, with the native search box as its input.
 * onCreate finishes early unless the mini-app feature is active and both app_id and full_page
 * arrive, read from URI query parameters or, when there is no URI, from extras. It then creates a
 * SearchMiniAppLoader with this activity as listener and loads it. The loader calls back to add
 * its page view, to close the activity, and to run bridge functions that read or set the keyword
 * and move input focus. onCreateOptionsMenu forwards search-box text and focus events to the
 * loader, and lifecycle callbacks are forwarded too. finish drives the loader through pause, stop
 * and destroy, then drops it so later lifecycle forwards skip it.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

import unnamed.AppUtils;
import unnamed.BridgeResultUtils;
import unnamed.JsCallback;
import unnamed.MiniPageInstance;
import com.alibaba.android.rimet.R;
import unnamed.SearchLogger;
import unnamed.SearchMiniAppContainer;
import unnamed.SearchMiniAppLoader;

public class SearchEAppActivity extends BaseSearchActivity implements SearchMiniAppContainer.Listener {
    /**
     * appId and fullPage must be non-empty for the activity to stay open; appVersion may be null.
     */
    protected String appId;
    protected String appVersion;
    protected String fullPage;
    private SearchMiniAppLoader miniAppController;
    private int searchHintResId = R.string.search_box_hint;
    private ViewGroup rootContainer;
    /**
     * The platform text field inside the SearchView, looked up in onCreateOptionsMenu; until then
     * getInputState reports not focused.
     */
    private EditText searchInput;

    /**
     * Overridden without a super call, so the inherited layout setup step is skipped; the views
     * used are found in onCreate.
     */
    @Override
    protected final void setupLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the feature is off, the activity finishes before the intent is read, so
        // miniAppController stays null.
        boolean miniActived = LightAppRuntimeReverseInterface.getInterfaceImpl().isMiniAppComponentFeatureActived();
        if (!miniActived) {
            SearchLogger.log("MiniApp feature not actived");
        }
        if (!miniActived) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri url = intent.getData();
            // A data URI takes precedence, and extras are read only when there is none. If parsing
            // throws, fields not yet read stay null and the check below finishes the activity.
            if (url != null) {
                try {
                    keyword = url.getQueryParameter("kw");
                    this.appId = url.getQueryParameter("app_id");
                    this.appVersion = url.getQueryParameter("app_version");
                    this.fullPage = url.getQueryParameter("full_page");
                } catch (Throwable e) {
                    e.printStackTrace();
                    SearchLogger.log("SearchEAppActivity url params error");
                }
            } else {
                keyword = intent.getStringExtra("kw");
                this.appId = intent.getStringExtra("app_id");
                this.appVersion = intent.getStringExtra("app_version");
                this.fullPage = intent.getStringExtra("full_page");
            }
        }
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.fullPage)) {
            SearchLogger.log("SearchEAppActivity params empty");
            finish();
            return;
        }
        this.rootContainer = (ViewGroup) findViewById(R.id.ll_root_fragment_container);
        this.rootContainer.setVisibility(View.VISIBLE);
        // The loader's callbacks below all post to the UI thread through runOnUiThread before
        // touching views or finishing.
        this.miniAppController = new SearchMiniAppLoader(this, this.appId, this.appVersion, this.fullPage, this);
        this.miniAppController.load();
    }

    @Override
    public final void onPageCreated(final MiniPageInstance page) {
        runOnUiThread(new Runnable() {
            public final void run() {
                if (rootContainer != null) {
                    // The two -1 values are MATCH_PARENT, so the page fills the container in both
                    // directions.
                    rootContainer.addView(page.getMainContentView(), -1, -1);
                }
            }
        });
    }

    @Override
    public final void onRequestFinish() {
        runOnUiThread(new Runnable() {
            public final void run() {
                // This finish also tears down the loader through the finish override below.
                finish();
            }
        });
    }

    @Override
    public final void onCallFunction(final String funName, final JSONObject param, final JsCallback callback) {
        // val stays null for an empty or unknown name and for setKeyword, focusInput and
        // blurInput. Those calls therefore answer with an empty JSONObject at once, before their
        // UI work runs.
        Object val = null;
        if (!TextUtils.isEmpty(funName)) {
            switch (funName){
                case "getKeyword": {
                    val = BridgeResultUtils.buildResult("keyword", keyword);
                    break;
                }
                case "setKeyword": {
                    if (param != null) {
                        // A null param leaves keyword unchanged. The new keyword is stored even
                        // when the activity is no longer alive; only the search box update is
                        // skipped.
                        final String key = (String) param.get("keyword");
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                keyword = key;
                                if (!AppUtils.isActivityAlive(SearchEAppActivity.this)) {
                                    SearchLogger.logWithTag("search", "[setKeyword] while activity is destroyed", new Object[0]);
                                    return;
                                }
                                if (searchView != null) {
                                    // Passing false updates the text without submitting, so
                                    // onQueryTextSubmit is not called.
                                    searchView.setQuery(keyword, false);
                                }
                            }
                        });
                    }
                    break;
                }
                case "focusInput": {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (searchView != null) {
                                searchView.requestFocus();
                                AppUtils.showSoftInput(getApplicationContext(), searchView);
                            }
                        }
                    });
                    break;
                }
                case "blurInput": {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (searchView != null) {
                                AppUtils.hideSoftInput(getApplicationContext(), searchView);
                                searchView.clearFocus();
                            }
                        }
                    });
                    break;
                }
                case "getInputState": {
                    boolean isFocused = false;
                    // Focus is read directly on the calling thread, not posted to the UI thread
                    // like the other cases.
                    if (searchInput != null) {
                        isFocused = searchInput.isFocused();
                    }
                    val = BridgeResultUtils.buildResult("isFocus", isFocused);
                    break;
                }
            }
        }

        if (val == null) {
            val = new JSONObject();
        }
        if (callback != null) {
            callback.onResult((JSONObject) val);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 注意:onCreateOptionsMenu方法在父类中执行
        boolean result = super.onCreateOptionsMenu(menu);

        if (searchView != null) {
            // Resolves the platform's internal search_src_text id in the android package to reach
            // the EditText inside the SearchView.
            int id = searchView.getContext().getResources().getIdentifier("search_src_text", "id", "android");
            searchInput = (EditText) searchView.findViewById(id);
            // Focus gain and loss are forwarded to the loader as input focus and blur events.
            searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public final void onFocusChange(View v, boolean hasFocus) {
                    if (miniAppController != null) {
                        if (hasFocus) {
                            miniAppController.onInputFocus();
                        } else {
                            miniAppController.onInputBlur();
                        }
                    }
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public final boolean onQueryTextChange(String newText) {
                    if (miniAppController != null) {
                        miniAppController.onQueryChange(newText);
                    }
                    // Returning true marks the change as handled by this listener.
                    return true;
                }

                @Override
                public final boolean onQueryTextSubmit(String query) {
                    // The submitted text becomes the stored keyword, so a later getKeyword call
                    // returns it.
                    keyword = query;
                    if (miniAppController != null) {
                        miniAppController.onQuerySubmit(query);
                    }
                    return true;
                }
            });
            // Passing true submits the launch keyword once the menu exists, which goes through
            // onQueryTextSubmit to the loader.
            if (!TextUtils.isEmpty(keyword) && searchView != null) {
                searchView.setQuery(keyword, true);
            }

        }

        return result;
    }

    @Override
    public final void onKeywordChanged(final String newText) {
        super.onKeywordChanged(newText);
        // Only the stored keyword is updated here; the mini app gets queries through the query
        // listener.
        keyword = newText;
    }

    @Override
    protected final int getSearchHintResId() {
        return searchHintResId;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_fragment;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // miniAppController is null before onCreate creates it and after finish clears it, so
        // forwarding is skipped in both cases.
        if (miniAppController != null) {
            miniAppController.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onStart() {
        super.onStart();
        if (miniAppController != null) {
            miniAppController.onStart();
        }
    }

    protected void onResume() {
        super.onResume();
        if (miniAppController != null) {
            miniAppController.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (miniAppController != null) {
            miniAppController.onPause();
        }
    }

    protected void onStop() {
        super.onStop();
        if (miniAppController != null) {
            miniAppController.onStop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (miniAppController != null) {
            miniAppController.onDestroy();
        }
    }

    /**
     * Teardown runs right after super.finish(), and the field is then nulled so the later onPause,
     * onStop and onDestroy callbacks do not repeat it. When onCreate finished early, the
     * controller is null and nothing runs.
     */
    public void finish() {
        super.finish();
        if (miniAppController != null) {
            miniAppController.onPause();
            miniAppController.onStop();
            miniAppController.onDestroy();
            miniAppController = null;
        }
    }
}
