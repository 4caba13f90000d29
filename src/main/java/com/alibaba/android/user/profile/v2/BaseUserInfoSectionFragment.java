/*
 * Base for profile section fragments: setSectionShown does nothing unless overridden, refresh
 * invalidates the root view, and images are never unbound.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.ImageBindingPolicy;

public abstract class BaseUserInfoSectionFragment extends DingtalkBaseFragment implements ImageBindingPolicy {
    public void setSectionShown(boolean shown) {
    }

    /** Redraws the section's rows after one of them changed. */
    public void refresh() {
        // getView() is null before the view is created and after it is destroyed, so refresh does
        // nothing then.
        if (getView() != null) {
            getView().invalidate();
        }
    }

    @Override
    public final boolean shouldUnbindImages() {
        return false;
    }
}
