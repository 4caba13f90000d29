/*
 * Hosts one mini-app page full screen. It finds an app id from intent extras or a URL, builds a
 * parameter bundle, and asks the runtime for an app instance that prepares a page instance
 * asynchronously. The init callback may show a loading view. On success or failure it calls
 * onMainUiInit, which picks a headless full-screen view, a joint-navigation root view, or a
 * navigation bar above the content, or else opens a fallback page and finishes. Lifecycle calls go
 * to the child page instance once multi-page switching reports one, otherwise to the main
 * instance. Back and key events reach the current web renderer first.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.ariver.instance.TheOnePageInstance;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.view.H5NavigationBar;

import unnamed.AbSwitch;
import unnamed.AnimationHelper;
import com.alibaba.android.rimet.R;
import unnamed.AppUrlProvider;
import unnamed.UiUtils;
import unnamed.ErrorPageLauncher;
import unnamed.H5PageImpl2;
import unnamed.H5TraceLog;
import unnamed.InitCallback;
import unnamed.LaunchModeChecker;
import unnamed.MiniAppLoadingView;
import unnamed.MainHandler;
import unnamed.MiniAppInstance;
import unnamed.MiniAppPage;
import unnamed.MiniPageInstance;
import unnamed.MultiPageInstance;
import unnamed.PageInstanceListener;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtil;
import unnamed.WebPageInstance;

/**
 * @desc: 用于展现小组件
 */
public class MiniAppMainComponentActivity extends DingtalkBaseActivity {
    /**
     * Launch parameters. initIntentParams builds them from the intent extras, and onMainUiInit or
     * setupLegacyLayout replaces them with the web page's own params once that page exists.
     */
    protected Bundle params;
    /**
     * Set during onMainUiInit. Its runtime type decides which layout branch runs, and it stays
     * null (leading to the fallback page) when no usable page is found.
     */
    protected MiniAppPage page;
    private String appId;
    private String appVersion;
    private String pageName;
    /**
     * Read only when the intent has no "appId" extra. It comes from the "url" extra or, failing
     * that, from the intent data.
     */
    private String url;
    FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout weexRootView;
    private H5NavigationBar navigationBar;
    private View divider;
    protected MiniAppInstance miniAppInstance;
    /**
     * Assigned in onPrepare, before onSuccess triggers onMainUiInit, so the layout code can rely
     * on it being set.
     */
    protected MiniPageInstance pageInstance;
    /**
     * Set by the PageInstanceListener when multi-page mode is on. While non-null it takes over all
     * lifecycle forwarding from pageInstance.
     */
    protected MiniPageInstance childPageInstance;
    /**
     * Makes the exit animation in finish run at most once, even if finish is called again.
     */
    private boolean needsExitAnim = true;


    // Loading
    boolean loadingEnabled;
    View loadingWidgetView;
    MiniAppLoadingView loadingWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before the two findViewById lookups, or both roots would
        // be null.
        setContentView(getLayoutRes());
        rootLayout = (FrameLayout) findViewById(R.id.mini_app_component_root);
        weexRootView = (LinearLayout) findViewById(R.id.min_app_component_weex_model_root_view);

        if (getIntent() != null) {
            appId = getIntent().getStringExtra("appId");
            pageName = getIntent().getStringExtra("page");

            // The app id is looked up in order: the "appId" extra, then the "appId" query
            // parameter of the URL, then "miniAppId". For a URL whose query is
            // "miniAppId=abc&page=index", appId becomes "abc" and pageName becomes "index".
            if(TextUtils.isEmpty(appId)) {
                // 兼容代码，支持从url中解析appId和appVersion以及pageName
                url = getIntent().getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    // a mini-app link the navigator opened carries its address as the intent's data
                    url = getIntent().getDataString();
                }
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            appId = uri.getQueryParameter("appId");
                            if (TextUtils.isEmpty(appId)) {
                                appId = uri.getQueryParameter("miniAppId");
                            }
                            appVersion = uri.getQueryParameter("appVersion");
                            // On this path the page name always comes from the URL and overwrites
                            // any "page" extra, even with null when the URL has no "page"
                            // parameter.
                            this.pageName = uri.getQueryParameter("page");
                        }
                    } catch (Throwable e) {

                    }
                }
            }
        }

        // With no app id there is nothing to load. onMainUiInit(false) opens the fallback page and
        // finishes, and the return skips instance creation.
        if (TextUtils.isEmpty(appId)) {
            onMainUiInit(false);
            H5TraceLog.logWithModule("mini_app", "MiniAppMainComponentActivity", new Object[]{"no app id detected"});
            return;
        }

        // Must run before getMiniAppInstance, because that call and the loading logic in onPrepare
        // read params and loadingEnabled.
        initIntentParams();
        final String pageNameArg = pageName;
        miniAppInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(this, params);
        miniAppInstance.initPageInstance(this, pageNameArg, params, new InitCallback() {
            @Override
            public void onPrepare(MiniPageInstance instance) {
                // Only web page instances with loading enabled get a loading view. It is created
                // once, attached to the root, handed to the page, and then shown.
                pageInstance = instance;
                if (pageInstance instanceof WebPageInstance) {
                    WebPageInstance webPage = (WebPageInstance) pageInstance;
                    if (rootLayout != null && webPage != null && loadingEnabled) {
                        if (loadingWidget == null) {
                            loadingWidget = new MiniAppLoadingView(MiniAppMainComponentActivity.this);
                            loadingWidgetView = loadingWidget.getView();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            rootLayout.addView(loadingWidgetView, params);
                            if (webPage != null) {
                                webPage.loadingView = loadingWidget;
                            }
                            loadingWidgetView.setVisibility(View.INVISIBLE);
                        }
                        loadingWidget.show(true);
                        // Removing the pending hide first makes a repeated onPrepare restart the
                        // full 4000 ms window. Otherwise an earlier timer could hide the loading
                        // view too soon.
                        MainHandler.getHandler().removeCallbacks(hideLoadingTask);
                        MainHandler.getHandler().postDelayed(hideLoadingTask, 4000);
                    }
                }
            }

            @Override
            public void onSuccess() {
                onMainUiInit(true);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                H5TraceLog.logWithModule("mini_app", "MiniAppMainComponentActivity", new Object[]{"async init instance fail"});
                onMainUiInit(false);
            }
        });
    }

    /**
     * Posted on the main handler as a timeout for the loading view. It does nothing if the loading
     * view was never created.
     */
    Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingWidget != null) {
                loadingWidget.show(false);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Only one instance receives each callback: the child if multi-page switching has set one,
        // otherwise the main page instance. onStart and onResume call super first, while pause,
        // stop and destroy notify the page before super.
        if (childPageInstance != null) {
            childPageInstance.onStart();
        } else if (pageInstance != null) {
            pageInstance.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (childPageInstance != null) {
            childPageInstance.onResume();
        } else if (pageInstance != null) {
            pageInstance.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (childPageInstance != null) {
            childPageInstance.onPause();
        } else if (pageInstance != null) {
            pageInstance.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (childPageInstance != null) {
            childPageInstance.onStop();
        } else if (pageInstance != null) {
            pageInstance.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (childPageInstance != null) {
            childPageInstance.onDestroy();
        } else if (pageInstance != null) {
            pageInstance.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void onBackPressed() {
        // The renderer gets the back event only when the app instance is multi-page and its
        // current page is a web page backed by H5PageImpl2 with a renderer. If the renderer
        // consumes it, the default back handling, which would close the activity, is skipped.
        boolean handled = false;
        if (miniAppInstance != null && miniAppInstance instanceof MultiPageInstance) {
            MultiPageInstance multiPage = (MultiPageInstance) miniAppInstance;
            if (multiPage.currentInstance != null && multiPage.currentInstance instanceof WebPageInstance) {
                WebPageInstance webPage = (WebPageInstance) multiPage.currentInstance;
                if (webPage.page instanceof H5PageImpl2) {
                    H5PageImpl2 h5Page = (H5PageImpl2) webPage.page;
                    if (h5Page.renderer != null) {
                        handled = h5Page.renderer.handleBackPressed();
                    }
                }
            }
            if(handled) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The activity is finished first. The exit animation then runs only when the A/B switch is
        // on (default true) and has not already run.
        super.finish();
        AbSwitch.getInstance();
        if (AbSwitch.isEnabled("hybrid_enable_mini_anim", true)) {
            if (needsExitAnim) {
                Intent intent = new Intent();
                final String ddMode;
                // supportsDdMode returns true here, so the animation gets the intent's own
                // "ddMode" extra. A subclass that returns false forces "none".
                if (supportsDdMode()) {
                    ddMode = getIntent().getStringExtra("ddMode");
                } else {
                    ddMode = "none";
                }
                intent.putExtra("ddMode", ddMode);
                AnimationHelper.getInstance();
                AnimationHelper.applyExitAnimation(this, intent);
                needsExitAnim = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same routing as onBackPressed. Returning true stops the key from reaching the default
        // handling.
        boolean handle = false;
        if (miniAppInstance != null && miniAppInstance instanceof MultiPageInstance) {
            MultiPageInstance multiPage = (MultiPageInstance) miniAppInstance;
            if (multiPage.currentInstance != null && multiPage.currentInstance instanceof WebPageInstance) {
                WebPageInstance webPage = (WebPageInstance) multiPage.currentInstance;
                if (webPage.page instanceof H5PageImpl2) {
                    H5PageImpl2 h5Page = (H5PageImpl2) webPage.page;
                    if (h5Page.renderer != null) {
                        handle = h5Page.renderer.handleKeyDown(keyCode, event);
                    }
                }
            }

            if (handle) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (miniAppInstance != null) {
            // miniAppInstance is null when startup stopped for lack of an app id, so results are
            // then only handled by super.
            miniAppInstance.sendActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Can be overridden, but the layout must still contain the root and weex root ids looked up in
     * onCreate.
     */
    public int getLayoutRes() {
        return R.layout.mini_app_component_layout;
    }

    /**
     * Starts from the intent extras or an empty bundle. It forces the resolved appId, drops "url",
     * and copies appVersion only in debug running mode. It also fills empty "ddMode" with "push"
     * and empty "ddTitleBarDisplay" with "1". Example: extras {url=…, ddMode=""} give {appId,
     * ddMode=push, ddTitleBarDisplay=1}.
     */
    public void initIntentParams() {
        params = getIntent().getExtras();
        if(params == null) {
            params = new Bundle();
        }

        params.putString("appId", appId);
        params.remove("url");
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            // 仅调试模式下指定appVersion
            params.putString("appVersion", appVersion);
        }

        String ddMode = params.getString("ddMode");
        if (TextUtils.isEmpty(ddMode)) {
            params.putString("ddMode", "push");
        }

        String internalTitleBar = params.getString("ddTitleBarDisplay");
        if (TextUtils.isEmpty(internalTitleBar)) {
            params.putString("ddTitleBarDisplay", "1");
        }
        loadingEnabled = params.getBoolean("ddEnableLoading", false);
    }

    /**
     * Hook read by finish to decide whether the intent's ddMode drives the exit animation.
     */
    public boolean supportsDdMode() {
        return true;
    }

    /**
     * Called exactly once per successful start, from onSuccess or onFail, or directly when the app
     * id is missing. On failure it opens the fallback page and finishes.
     */
    final void onMainUiInit(boolean initSuccess) {
        // setup view
        boolean headless = false;
        if (initSuccess) {
            if (pageInstance != null && pageInstance instanceof WebPageInstance) {
                WebPageInstance webInstance = (WebPageInstance) pageInstance;
                page = webInstance.page;
                if (page != null) {
                    // The page's params replace the launch params and are merged back into the
                    // intent, so later reads of getIntent see the page's values.
                    params = page.getParams();
                    getIntent().putExtras(params);
                    // Headless web pages backed by H5PageImpl or Page are launched here. The
                    // headless branch below then only attaches their view and does not launch
                    // again.
                    if (webInstance.headless && (page instanceof H5PageImpl || page instanceof Page)) {
                        pageInstance.launchPage();
                    }
                }
                // The listener is registered only when the page enables multi-page mode and the
                // app instance supports it. Each page switch then redirects lifecycle forwarding
                // to the new instance.
                if (webInstance.multiPageEnabled && miniAppInstance instanceof MultiPageInstance) {
                    MultiPageInstance multiPage = (MultiPageInstance) miniAppInstance;
                    multiPage.setPageInstanceListener(new PageInstanceListener() {
                        @Override
                        public void onPageInstanceChanged(MiniPageInstance pageInstance) {
                            childPageInstance = pageInstance;
                        }
                    });
                }
            } else if (pageInstance instanceof TheOnePageInstance) {
                Page thePage = ((TheOnePageInstance) pageInstance).getPage();
                if (thePage instanceof MiniAppPage) {
                    page = (MiniAppPage) thePage;
                }
                getIntent().putExtras(params);
                pageInstance.launchPage();
            }

            // Dispatch on page type. H5PageImpl or Page use either the headless root or the legacy
            // layout. H5PageImpl2 uses the weex root only when "ddJointNavi" equals "1002". A null
            // or other page falls through to the fallback.
            if (page instanceof H5PageImpl || page instanceof Page) {
                if (pageInstance instanceof WebPageInstance) {
                    WebPageInstance webPage = (WebPageInstance) pageInstance;
                    headless = webPage.headless;
                } else if (pageInstance instanceof TheOnePageInstance) {
                    headless = true;
                }

                if (headless) {
                    rootLayout.addView(pageInstance.getMainContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    setupLegacyLayout(initSuccess);
                }
            } else if (page instanceof H5PageImpl2) {
                if(params != null) {
                    String jointMode = params.getString("ddJointNavi");
                    if (TextUtils.equals(jointMode, "1002")) {
                        // 联运导航模式下使用weex根布局
                        if (initSuccess) {
                            if(weexRootView == null) {
                                weexRootView = (LinearLayout) findViewById(R.id.min_app_component_weex_model_root_view);
                            }
                            // The weex root is made visible and given the content with
                            // wrap-content height. The page is launched only after its view is
                            // attached.
                            weexRootView.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            weexRootView.addView(pageInstance.getMainContentView(), layoutParams);
                            AbSwitch.getInstance();
                            // Status bar text is dark on a light theme and light on a dark theme.
                            // The switch defaults to true.
                            if (AbSwitch.isEnabled("hybrid_enable_compat_tango_immersive_status_bar", true)) {
                                StatusBarUtil.setStatusBarDarkText(this, !ThemeHelper.isDarkTheme());
                            }
                            pageInstance.launchPage();
                        }
                    } else {
                        setupLegacyLayout(initSuccess);
                    }
                } else {
                    setupLegacyLayout(initSuccess);
                }
            } else {
                H5TraceLog.log("MiniAppMainComponentActivity", new Object[]{"init main ui fail : no main page"});
                openFallbackPage();
                finish();
            }

            // Paints the page's content view with the common foreground color. This applies
            // whichever layout branch was taken, as long as a page with a content view exists.
            if (page != null && page.getContentView() != null) {
                page.getContentView().setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_fg_color));
            }
        } else {
            H5TraceLog.log("MiniAppMainComponentActivity", new Object[]{"init main ui fail : init instance fail"});
            openFallbackPage();
            finish();
        }
    }

    /**
     * Builds a vertical column filling the root: an optional title bar and a 0.5 dp divider, then
     * the main content. Views are attached before launchPage runs.
     */
    private void setupLegacyLayout(boolean initSuccess) {
        if (initSuccess) {
            if (pageInstance != null && pageInstance instanceof WebPageInstance) {
                WebPageInstance webPage = (WebPageInstance) pageInstance;
                page = webPage.page;
                if (page != null) {
                    params = page.getParams();
                    getIntent().putExtras(params);
                }
            }

            if (contentLayout == null) {
                contentLayout = new LinearLayout(this);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
            }

            // contentLayout is created only once. Adding it again while it still has a parent
            // would throw an IllegalStateException.
            rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // add navigation bar
            if (LaunchModeChecker.shouldShowTitleBar(params)) {
                if (divider == null) {
                    divider = new View(this);
                }
                if (navigationBar == null) {
                    navigationBar = new H5NavigationBar(this, params, null);
                }
                if (page != null) {
                    navigationBar.setHdivider(divider);
                    navigationBar.setPage(page);
                    page.getPluginManager().register(navigationBar);
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                contentLayout.addView(navigationBar.getContent(), titleBarLayoutParams);
                contentLayout.addView(divider, new LinearLayout.LayoutParams(-1, UiUtils.dp2px(this, 0.5f)));
            }

            // add content view
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            contentLayout.addView(pageInstance.getMainContentView(), layoutParams);
            pageInstance.launchPage();
        }
    }

    /**
     * Opens the error page with the fallback URL under the "url" key. Callers then finish this
     * activity.
     */
    private void openFallbackPage() {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUrlProvider.getFallbackUrl());
        ErrorPageLauncher.open(this, bundle);
    }
}
