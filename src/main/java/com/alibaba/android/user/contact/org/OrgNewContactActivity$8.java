package com.alibaba.android.user.contact.org;

import com.alibaba.android.user.contact.org.fragment.OrgNewContactFragment;
import com.alibaba.android.user.crm.follower.CustomerFollowerFragment;

/**
 * The chooser's debounced search: hands the keyword typed last to the list shown now, and shows
 * the clear icon while there is text.
 */
final class OrgNewContactActivity$8 implements Runnable {

    private final OrgNewContactActivity activity;

    OrgNewContactActivity$8(OrgNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.searchEditText == null) {
            return;
        }
        activity.searchKeyword = activity.searchEditText.getText().toString().trim();
        if (activity.currentFragment instanceof OrgNewContactFragment) {
            ((OrgNewContactFragment) activity.currentFragment).search(activity.searchKeyword);
        } else if (activity.currentFragment instanceof CustomerFollowerFragment) {
            ((CustomerFollowerFragment) activity.currentFragment).search(activity.searchKeyword);
        }
        activity.updateSearchClearIcon();
    }
}
