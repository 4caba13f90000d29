/*
 * Tracks whether a data load has begun and which choosing mode is active, for subclasses that
 * supply clearData, fetchData and onModeChanged. A reload resets loadStarted, clears the data,
 * then fetches only if the fragment is added. Lazy reload defers that work until reloadIfPending
 * is called.
 */
package com.alibaba.android.ding.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.ChoosingModeAdapter;

public abstract class BaseMultipleModeFragment extends DingtalkBaseFragment {
    public ChoosingModeAdapter modeAdapter;
    boolean loadStarted;

    /**
     * The mode starts at 2, so calling setChoosingMode(2) on a new fragment changes nothing and
     * calls no hooks.
     */
    int choosingMode = 2;
    private boolean lazyReloadPending;

    /**
     * Passing false reloads at once; passing true only records a pending reload for
     * reloadIfPending.
     */
    public final void setLazyReload(boolean lazyReload) {
        lazyReloadPending = lazyReload;
        if (!lazyReloadPending) {
            reload();
        }
    }

    public final void reloadIfPending() {
        if (lazyReloadPending) {
            // The flag is cleared before reloading, so a single pending request triggers exactly
            // one reload.
            lazyReloadPending = false;
            reload();
        }
    }

    private void reload() {
        loadStarted = false;
        clearData();
        loadIfAdded();
    }


    protected abstract void clearData();

    protected abstract void fetchData();

    protected final void loadIfAdded() {
        // loadStarted makes repeated calls fetch only once until reload resets it; while the
        // fragment is not added nothing is fetched and the flag stays false, so a later call can
        // still start the load.
        if (isAdded() && !loadStarted) {
            loadStarted = true;
            fetchData();
        }
    }

    protected abstract void onModeChanged(int mode);

    public final void setChoosingMode(int choosingMode) {
        if (this.choosingMode != choosingMode) {
            this.choosingMode = choosingMode;

            if (modeAdapter != null) {
                modeAdapter.setChoosingMode(choosingMode);
            }

            onModeChanged(choosingMode);
        }
    }
}
