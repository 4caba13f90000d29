package com.alibaba.android.dingtalk.guard.ui.fragment;

import com.alibaba.android.dingtalk.alpha.AlphaManager;

/**
 * Base of the LAN (alpha discovery) steps of the device setup flow: the page's window and title
 * bar wishes, and the page actions these steps share.
 */
public abstract class BaseAlphaFragment extends BaseFragment {

    /** Whether the step shows the host's title bar. */
    public boolean isTitleBarEnabled() {
        return true;
    }

    /** Whether back leaves the step. */
    public boolean isBackEnabled() {
        return true;
    }

    public boolean isWindowFullScreen() {
        return false;
    }

    public boolean isTitleBarVisible() {
        return isTitleBarEnabled();
    }

    /** Before the step's views are set up. */
    public void onPreInit() {
    }

    public void onAttachedToWindow() {
    }

    public void onDetachFromWindow() {
    }

    /** Leaves the setup flow. */
    protected final void closePage() {
        finishActivity();
    }

    protected final void finishPage() {
        finishActivity();
    }

    /** Ends the discovery session so that a new one can start. */
    protected final void resetBind() {
        AlphaManager.getInstance().reset();
    }

    /** The host shows the setup's progress. */
    protected final void showProgress() {
        resetBindView();
    }
}
