package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one fragment at a time in a container of an activity. Fragments are kept by tag: showing
 * one hides the one shown before and adds the new one the first time; removing drops it.
 */
public class FragmentSwitcher {
    public final Map<String, Fragment> fragments = new HashMap<String, Fragment>();

    private final FragmentActivity activity;
    private final int containerId;
    private Fragment current;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /** Shows the fragment under the tag; with addToBackStack, Back returns to the one before. */
    public void showFragment(String tag, Fragment fragment, boolean addToBackStack) {
        if (fragment == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null && current != fragment) {
            ft.hide(current);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        fragments.put(tag, fragment);
        current = fragment;
    }

    public void switchTo(String tag, Fragment fragment, boolean addToBackStack) {
        showFragment(tag, fragment, addToBackStack);
    }

    public void addFragment(String tag, Fragment fragment, boolean addToBackStack) {
        showFragment(tag, fragment, addToBackStack);
    }

    public void removeFragment(String tag) {
        Fragment fragment = fragments.remove(tag);
        if (fragment == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (current == fragment) {
            current = null;
        }
    }
}
