/*
 * Supplies a ViewPager with fragments from a fixed list by position, and uses each fragment's own
 * getPageTitle as the page title. The list is kept by reference, so changes made to it elsewhere
 * show up in the next getCount.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.android.dingtalk.circle.fragment.BaseWorkCircleFragment;
import com.pnf.dex2jar1;

import java.util.List;

public final class CircleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseWorkCircleFragment> fragments;

    public CircleFragmentPagerAdapter(FragmentManager fragmentManager, List<BaseWorkCircleFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null list or an out-of-range position gives null instead of throwing.
        if (this.fragments == null || (position < 0 || position >= this.fragments.size())) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    @Nullable
    public final CharSequence getPageTitle(int position) {
        // The title is whatever the fragment's getPageTitle returns. Out-of-range positions get an
        // empty title.
        return (position < 0 || position >= this.fragments.size()) ? "" : this.fragments.get(position).getPageTitle();
    }
}
