/*
 * Base fragment that inflates the layout from getLayoutId, caches the host's application,
 * arguments and action bar, and reports page enter and leave statistics. Reporting happens only
 * when getPageSpmCnt returns a non-empty value, and mPageEntered records whether an enter is open
 * so that a leave is sent only after one. Visibility combines the user-visible hint with the hints
 * of every DingtalkBaseFragment ancestor, and with mDelayVisible set, the first resume and hide
 * changes are routed through setUserVisibleHint.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.DataBinder;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;
import unnamed.Logger4;

public abstract class DingtalkBaseFragment extends Fragment {
    public Bundle mArguments;
    /** Set when the fragment is a tab of the home screen. */
    public boolean isHomeTab;
    public Application mApplication;
    public DataBinder mBinder;
    public ActionBar mActionBar = null;
    protected boolean mPageEntered = false;
    public boolean mDelayVisible = false;
    private boolean mHasForcedVisible = false;
    public View mRootView = null;

    @Override
    public void onCreate(Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(bundle);
        this.mApplication = getActivity().getApplication();
        this.mArguments = getArguments();
        // After onCreate, mArguments is never null, so subclasses can read it without a check.
        if (this.mArguments == null) {
            this.mArguments = new Bundle();
        }
        try {
            if (getActivity() != null && (getActivity() instanceof AppCompatActivity)) {
                this.mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-reports the page if an enter is still marked open when the fragment attaches again.
        if (isTrackable() && this.mPageEntered) {
            trackPageEnter();
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the cached application once the fragment has no activity, so callers still
        // get a context.
        return getActivity() == null ? this.mApplication : getActivity();
    }

    public boolean isActivityAlive() {
        return !AppUtils.isActivityValid(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.mRootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        return this.mRootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(false);
    }

    @Override
    public void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();
        // True only when mDelayVisible is set and the forced show has not yet happened, so the
        // first resume forces visibility once and the tracking comes from setUserVisibleHint.
        if ((!this.mDelayVisible || this.mHasForcedVisible) ? false : true) {
            setUserVisibleHint(true);
            this.mHasForcedVisible = true;
        } else if (isTrackable()) {
            // Without the forced show, an enter is reported only when this fragment and all its
            // ancestors are visible and no enter is open yet.
            if (getUserVisibleHint() && isParentVisible() && !this.mPageEntered) {
                trackPageEnter();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.mDelayVisible) {
            // With mDelayVisible, hiding and showing go through setUserVisibleHint so tracking
            // follows one path.
            setUserVisibleHint(hidden ? false : true);
        } else if (isTrackable()) {
            if (hidden) {
                trackPageLeave();
            } else {
                trackPageEnter();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isTrackable()) {
            // Tracking runs before super records the new hint; a leave is sent only when an enter
            // is open.
            if (isVisibleToUser && isParentVisible()) {
                trackPageEnter();
            } else if (this.mPageEntered) {
                trackPageLeave();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A leave is sent only for a visible page with an open enter, matching the enter sent from
        // onResume.
        if (isTrackable() && getUserVisibleHint() && this.mPageEntered) {
            trackPageLeave();
        }
    }

    @Override
    public void onDetach() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Drop the child fragment manager so it is not reused after detaching
        try {
            // Clears the support Fragment's private child manager by reflection; if that fails the
            // stack trace is printed and detaching goes on.
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Subclasses return false from shouldUnbindImages to keep the activity's image bindings.
        if (shouldUnbindImages()) {
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (imageMagician != null && getActivity() != null) {
                imageMagician.unBindViews(getActivity());
            }
        }
        super.onDestroy();
    }

    public boolean shouldUnbindImages() {
        return true;
    }

    public ListView getListView() {
        return null;
    }

    public void setBinder(DataBinder binder) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.mBinder = binder;
        DataBinder.Callback callback = getBinderCallback();
        if (this.mBinder != null) {
            // The callback from getBinderCallback is assigned even when it is null, replacing any
            // callback the binder had; a null binder is stored and nothing else happens.
            this.mBinder.callback = callback;
        }
    }

    public DataBinder.Callback getBinderCallback() {
        return null;
    }

    public void onPageInit() {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected String getPageSpmCnt() {
        return null;
    }

    @Nullable
    protected Map<String, String> getPageArgs() {
        return null;
    }

    private void trackPageEnter() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.mPageEntered = true;
        // Intent extras are passed only when both the activity and its intent exist, otherwise
        // null.
        DoraemonUT.trackPageEnter(getActivity(), getPageName(), (getActivity() == null || getActivity().getIntent() == null) ? null : getActivity().getIntent().getExtras(), true);
        DoraemonUT.updatePageSpmCnt(getActivity(), getPageSpmCnt(), getPageArgs());
    }

    private void trackPageLeave() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.mPageEntered = false;
        Bundle extras = (getActivity() == null || getActivity().getIntent() == null) ? null : getActivity().getIntent().getExtras();
        HashMap map = new HashMap();
        if (extras != null) {
            Object utMapExtra = extras.get("ut-map");
            if (utMapExtra instanceof Map) {
                try {
                    // Any Map is accepted here, unlike the activity's HashMap cast.
                    Map utMap = (Map) utMapExtra;
                    map.putAll(utMap);
                } catch (Exception e) {
                    Logger4.log("DingtalkBase", null, AppStringUtils.concat("[DingtalkBaseFragment] trackPageLeave error=", e.getMessage()));
                }
            }
        }
        CallbackProxyFactory.getStatistics().leavePage(getActivity(), getPageName(), map);
    }

    private boolean isTrackable() {
        // The base getPageSpmCnt returns null, so tracking stays off until a subclass returns a
        // non-empty value.
        return !TextUtils.isEmpty(getPageSpmCnt());
    }

    private boolean isParentVisible() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean parentVisible;
        Fragment parentFragment = getParentFragment();
        // No parent counts as visible, and a parent that is not a DingtalkBaseFragment counts as
        // hidden.
        if (parentFragment != null) {
            if (parentFragment instanceof DingtalkBaseFragment) {
                boolean userVisibleHint = parentFragment.getUserVisibleHint();
                // Recurses up the chain: e.g. a visible parent with no parent of its own gives
                // true, while a hidden parent gives false whatever lies above it.
                if (userVisibleHint && ((DingtalkBaseFragment) parentFragment).isParentVisible()) {
                    parentVisible = true;
                } else {
                    parentVisible = false;
                }
                return userVisibleHint & parentVisible;
            }
            return false;
        }
        return true;
    }

    protected abstract int getLayoutId();
}
