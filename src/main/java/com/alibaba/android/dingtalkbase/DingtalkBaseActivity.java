/*
 * Base screen that prepares font scale and locale on creation, guards touch dispatch and activity
 * starts against exceptions, and reports page enter and leave statistics from onResume and
 * onPause. It also runs a delayed check of required permissions and shows a loading dialog on the
 * shared main handler. The dialog posts use the token "token_delay_show", so a show posted earlier
 * is cancelled by a later show, by dismissLoadingDialog and by onDestroy. mDestroyed,
 * mIsWindowAttached and the static foreground flag record lifecycle state that the other methods
 * read.
 */
package com.alibaba.android.dingtalkbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.FeatureSwitches;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.ReceiverCompat;
import com.alibaba.android.rimet.R;
import unnamed.AppUtils;
import unnamed.WifiUtils;
import unnamed.Logger4;
import unnamed.AppStringUtils;
import unnamed.NecessaryPermissionManager;
import unnamed.LoadingDialogTheme;
import unnamed.DestroyHook;
import unnamed.DestroyHookRegistry;

public class DingtalkBaseActivity extends BaseUIActivity {
    private static final int DIALOG_SHOW_DELAY = 500;
    private static final String TOKEN_DELAY_SHOW = "token_delay_show";
    private static final String UT_MAP = "ut-map";
    private static final String TAG = DingtalkBaseActivity.class.getSimpleName();
    /**
     * Static, so one setEnterForeground(true) is shared by every instance, and the first activity
     * to resume afterwards clears it in correctOrientation.
     */
    private static volatile boolean sIsFirstEnterForeground = false;
    public ActionBar mActionBar = null;
    /** The content frame and the action bar's container, known once setContentView has run. */
    protected android.view.ViewGroup mContent;
    protected android.view.View mToolbarContainer;
    private Runnable mCheckNecessaryPermissionsRunnable;
    public DDProgressDialog mLoadingDialog = null;
    private LoadingDialogTheme mLoadingDialogParams = null;
    /**
     * Taken from the runtime class when the object is built, so each subclass reports its own
     * simple name unless it overrides getPageName.
     */
    private String mPageName = getClass().getSimpleName();
    private String mSpmCnt;
    protected boolean mNeedBaseUt = true;
    /**
     * Starts true and becomes false only in onCreate, so isDestroyed reports true for an instance
     * whose onCreate has not run yet.
     */
    private boolean mDestroyed = true;
    private boolean mIsWindowAttached = false;
    /**
     * Untyped per-activity storage read and written through getProperty and setProperty.
     */
    private Map<String, Object> mLocalProperties = new HashMap();
    private boolean isSkipPage = false;

    /** The height of the system status bar, in pixels. */
    public int getStatusBarHeight() {
        return unnamed.ScreenUtils.getStatusBarHeight(this);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle bundle) {
        // Font scale is applied first, then the locale manager's setLocale, then the default
        // locale is compared with the configuration, so the later steps see the earlier results.
        super.onCreate(bundle);
        this.mDestroyed = false;
        updateFontScale();
        AppContextHolder.getInstance().localeManager.setLocale();
        overwriteConfigurationLocale();
        getClass().getName();
        // Queues the permission check, which onDestroy removes if it has not run yet.
        postDelayCheckNecessaryPermissions();
        if (isSkipPage()) {
            ((Statistics) Doraemon.getArtifact("STATISTICS")).skipPage(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean handled;
        try {
            handled = super.dispatchTouchEvent(motionEvent);
        } catch (Throwable th) {
            // In release mode a failure in touch dispatch is logged and the event is reported as
            // not handled (false); in any other mode the error is rethrown.
            if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE) {
                Logger4.log("dingtalkbase", TAG, AppStringUtils.concat("dispatchTouchEvent error=", th.getMessage()));
                handled = false;
            } else {
                throw th;
            }
        }
        return handled;
    }

    public boolean isFixedOrientation() {
        return false;
    }

    @Override
    protected void onStart() {
        // The orientation is updated before super.onStart unless a subclass pins it by returning
        // true from isFixedOrientation.
        if (!isFixedOrientation()) {
            WifiUtils.updateOrientation(this);
        }
        super.onStart();
    }

    private void overwriteConfigurationLocale() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Configuration configuration = getResources().getConfiguration();
        Locale locale = Locale.getDefault();
        if (configuration == null) {
            Logger4.log("dingtalkbase", TAG, AppStringUtils.concat(getClass().getSimpleName(), " config:null"));
            return;
        }
        if (locale == null) {
            Logger4.log("dingtalkbase", TAG, AppStringUtils.concat(getClass().getSimpleName(), " locale:null"));
            return;
        }
        Logger4.log("dingtalkbase", TAG, AppStringUtils.concat(getClass().getSimpleName(), " locale:", locale.toString(), " config.locale", configuration.locale == null ? "null" : configuration.locale.toString()));
        // An update is needed when the configuration has no locale or differs in language or
        // country, e.g. default zh_CN against a configuration of en_US gives different languages
        // and triggers the update.
        if (configuration.locale == null || !TextUtils.equals(configuration.locale.getLanguage(), locale.getLanguage()) || !TextUtils.equals(configuration.locale.getCountry(), locale.getCountry())) {
            configuration.locale = locale;
            // Updates the application's base context resources, not this activity's own resources.
            getApplication().getBaseContext().getResources().updateConfiguration(configuration, getApplication().getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Read after super.setContentView so the action bar and the container views already exist;
        // before any setContentView call these fields stay null.
        this.mActionBar = getSupportActionBar();
        // The frame that holds the page's layout, and the bar above it.
        this.mContent = (android.view.ViewGroup) findViewById(android.R.id.content);
        this.mToolbarContainer = findViewById(R.id.action_bar_container);
    }

    /** The id of the frame that holds the page's layout (plug-ins add their views to it). */
    public int getContentId() {
        return android.R.id.content;
    }

    /** Hides the action bar, for screens that draw their own top. */
    public void hideToolbar() {
        if (this.mActionBar != null) {
            this.mActionBar.hide();
        }
    }

    /** Shows the action bar again after hideToolbar. */
    public void showToolbar() {
        if (this.mActionBar != null) {
            this.mActionBar.show();
        }
    }

    /** Takes away the line (shadow) under the action bar, for screens whose top continues the bar. */
    public void hideToolbarDivide() {
        if (this.mActionBar != null) {
            // Setting elevation to 0 removes the shadow.
            this.mActionBar.setElevation(0f);
        }
    }

    private void updateFontScale() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Reads the stored scale, falling back to 1.0; e.g. a stored 1.15 against a configuration
        // scale of 1.0 rewrites the configuration, while equal values leave it untouched.
        float scale = PreferenceStore.getFloat(this, "pref_font_scale", 1.0f);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    protected void updateSystemUiVisibility() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            AppContextHolder.getInstance();
            FeatureSwitches featureImpl = AppContextHolder.getFeatureSwitches();
            // 256 is View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (featureImpl != null && featureImpl.isEnabled() && getWindow() != null && getWindow().getDecorView() != null) {
                // The flag is ORed into the current visibility flags so other flags already set
                // are kept; any exception in this method is swallowed.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 256);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, and the item is still passed to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mNeedBaseUt) {
            // Pairs with trackPageEnter in onResume; setUseBaseUt(false) turns both off.
            trackPageLeave();
        }
    }

    protected void setEnterForeground(boolean enter) {
        sIsFirstEnterForeground = enter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is corrected before the page is reported as entered.
        correctOrientation();
        if (this.mNeedBaseUt) {
            trackPageEnter();
        }
    }

    private void correctOrientation() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The flag is cleared before the check, so the correction runs at most once per
        // setEnterForeground(true), even when a fixed orientation skips it.
        if (sIsFirstEnterForeground) {
            sIsFirstEnterForeground = false;
            if (!isFixedOrientation()) {
                int requestedOrientation = getRequestedOrientation();
                // Portrait is forced only when the requested orientation is one of the two values
                // checked here and auto-rotate is either unsupported or switched off.
                if ((requestedOrientation == 3 || requestedOrientation == -1) && (!WifiUtils.isAutoRotateSupported() || !WifiUtils.isAutoRotateOn((Context) this))) {
                    Logger4.log("DingtalkBase", TAG, "onResume: enter foreground, set portrait@" + TAG);
                    Log.w("DingtalkBase", " enter fg set orientation portrait");
                    setRequestedOrientation(1);
                }
            }
        }
    }

    protected void trackPageLeave() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Bundle extras = getIntent().getExtras();
        HashMap map = new HashMap();
        // Copies the caller's "ut-map" extra into the report; a Map that is not a HashMap fails
        // the cast, which is logged, and an empty map is sent.
        if (extras != null && extras.containsKey(UT_MAP) && (extras.get(UT_MAP) instanceof Map)) {
            try {
                HashMap utMap = (HashMap) extras.get(UT_MAP);
                map.putAll(utMap);
            } catch (Exception e) {
                Logger4.log("DingtalkBase", TAG, "[DingtalkBaseActivity]trackPageLeave : " + e.getMessage());
            }
        }
        ((Statistics) Doraemon.getArtifact("STATISTICS")).leavePage(this, null, map);
    }

    public void trackPageEnter() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Reports the page with the intent extras, then the spm value and arguments, both of which
        // subclasses supply by overriding the getters.
        DoraemonUT.trackPageEnter(this, getPageName(), getIntent().getExtras());
        DoraemonUT.updatePageSpmCnt(this, getPageSpmCnt(), getPageArgs());
    }

    protected String getPageName() {
        return this.mPageName;
    }

    protected String getPageSpmCnt() {
        return this.mSpmCnt;
    }

    public boolean isSkipPage() {
        return this.isSkipPage;
    }

    @Nullable
    protected Map<String, String> getPageArgs() {
        return null;
    }

    public void setUseBaseUt(boolean needBaseUt) {
        this.mNeedBaseUt = needBaseUt;
    }

    @Override
    public boolean isDestroyed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // True as soon as onDestroy has started or the activity is finishing; otherwise on API 17
        // and above the platform answer is used, and an exception from it yields false.
        boolean destroyed = this.mDestroyed || isFinishing();
        if (Build.VERSION.SDK_INT >= 17 && !destroyed) {
            try {
                return super.isDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Marked before super.onDestroy so isDestroyed already reports true while the destroy
        // steps run.
        this.mDestroyed = true;
        super.onDestroy();
        ReceiverCompat.register();
        DestroyHookRegistry registry = DestroyHookRegistry.getInstance();
        // One try covers the whole loop, so an exception from one hook skips every hook after it.
        try {
            for (DestroyHook hook : registry.hooks) {
                if (hook.shouldRun()) {
                    hook.run();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancels any delayed dialog show so it cannot run after destruction, then dismisses any
        // dialog still showing and drops the pending permission check.
        MainHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
        dismissLoadingDialog();
        removeCheckNecessaryPermissions();
    }

    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Back is ignored when AppUtils reports the activity as not valid. Exceptions from
        // super are printed, not thrown.
        if (AppUtils.isActivityValid(this)) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read by showLoadingDialogDelay to decide whether the dialog can be shown at once.
        this.mIsWindowAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.mIsWindowAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void startActivity(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            // Only debug mode rethrows a failed start; any other mode prints the stack trace and
            // returns, so the caller gets no error.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Same rule as startActivity: rethrow in debug mode, otherwise print and carry on.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    public boolean isAttachedToWindow() {
        return this.mIsWindowAttached;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    public void showLoadingDialog() {
        showLoadingDialog(R.string.loading);
    }

    /** Tells the user that there is no network, so the step was not sent. */
    public void showNoNetworkTip() {
        android.widget.Toast.makeText(this, R.string.network_error, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(int resId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        showLoadingDialogDelay(resId, 0L);
    }

    public void showLoadingDialog(String message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        showLoadingDialogDelay(message, 0L);
    }

    public void showLoadingDialogDelay(long delay) {
        showLoadingDialogDelay(R.string.loading, delay);
    }

    public void showLoadingDialogDelay(int resId, long delay) {
        showLoadingDialogDelay(getString(resId), delay);
    }

    /**
     * Three cases: a positive delay on a valid activity posts the show for later; with no delay
     * and the window attached it shows now; with no delay and no window yet it retries after 500
     * ms. If none of these holds, nothing is shown.
     */
    public void showLoadingDialogDelay(final String message, long delay) {
        if (delay > 0 && AppUtils.isActivityValid(this)) {
            // Each case first removes earlier posts with the shared token, so only the latest
            // request stays pending.
            MainHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            MainHandler.getInstance().postAtTime(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    DingtalkBaseActivity.this.showLoadingDialogInternal(message);
                }
            }, "token_delay_show", SystemClock.uptimeMillis() + delay);
        } else if (isAttachedToWindow()) {
            MainHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            showLoadingDialogInternal(message);
        } else if (AppUtils.isActivityValid(this)) {
            // Not attached to a window yet: retry shortly
            MainHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            MainHandler.getInstance().postAtTime(new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    DingtalkBaseActivity.this.showLoadingDialogInternal(message);
                }
            }, "token_delay_show", SystemClock.uptimeMillis() + 500);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    private void showLoadingDialogInternal(String message) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The dialog is built once and reused with a new message; a theme set after it exists is
        // not applied to it.
        if (this.mLoadingDialog == null) {
            if (this.mLoadingDialogParams != null) {
                this.mLoadingDialog = DDProgressDialog.create(this, this.mLoadingDialogParams.getThemeRes(), null, message, true, true, null);
            } else {
                this.mLoadingDialog = DDProgressDialog.create(this, null, message, true, true);
            }
        } else {
            this.mLoadingDialog.setMessage(message);
        }
        // Always reset to true on each show, overriding an earlier
        // setCanceledOnTouchOutside(false).
        this.mLoadingDialog.setCanceledOnTouchOutside(true);
        this.mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Cancels a delayed show as well, so a dismiss that comes before the delay has passed
        // prevents the dialog from appearing.
        MainHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    public void setLoadingDialogTheme(LoadingDialogTheme loadingDialogTheme) {
        this.mLoadingDialogParams = loadingDialogTheme;
    }

    @Override
    public void attachBaseContext(Context context) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Locale locale = AppContextHolder.getInstance().localeManager.getLocale();
        // The context is wrapped with the locale only when the locale manager returns one;
        // otherwise it is attached unchanged.
        if (locale != null) {
            context = DingtalkContextWrapper.wrap(context, locale);
        }
        super.attachBaseContext(context);
    }

    protected void superAttachBaseContext(Context context) {
        // Lets subclasses attach a context without the locale wrapping done in attachBaseContext.
        super.attachBaseContext(context);
    }

    private void postDelayCheckNecessaryPermissions() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        long necessaryPermissionsDelayMillis = getNecessaryPermissionsDelayMillis();
        // A negative delay turns the check off, and nothing is posted when the manager already
        // reports all permissions granted.
        if (necessaryPermissionsDelayMillis < 0 || NecessaryPermissionManager.getInstance((Context) this).allGranted) {
            return;
        }
        // The runnable is built once and reused, so removeCheckNecessaryPermissions can remove the
        // posted instance.
        if (this.mCheckNecessaryPermissionsRunnable == null) {
            this.mCheckNecessaryPermissionsRunnable = new Runnable() {
                @Override
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    NecessaryPermissionManager.getInstance((Context) DingtalkBaseActivity.this).check(DingtalkBaseActivity.this);
                }
            };
        }
        MainHandler.getInstance().postDelayed(this.mCheckNecessaryPermissionsRunnable, necessaryPermissionsDelayMillis);
    }

    private void removeCheckNecessaryPermissions() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.mCheckNecessaryPermissionsRunnable != null) {
            MainHandler.getInstance().removeCallbacks(this.mCheckNecessaryPermissionsRunnable);
            // Cleared so a later post builds a new runnable.
            this.mCheckNecessaryPermissionsRunnable = null;
        }
    }

    protected long getNecessaryPermissionsDelayMillis() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Default wait in milliseconds; subclasses return a negative value to skip the check.
        return 800L;
    }

    public <T> T getProperty(String key) {
        // Unchecked cast: a missing key returns null, and a stored value of another type fails
        // only where the caller uses it as T.
        return (T) this.mLocalProperties.get(key);
    }

    public void setProperty(String key, Object value) {
        this.mLocalProperties.put(key, value);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onConfigurationChanged(configuration);
        // Tells local listeners in the app that the configuration changed, after super has handled
        // the change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("intent_action_broadcast_configuration_changed"));
    }
}
