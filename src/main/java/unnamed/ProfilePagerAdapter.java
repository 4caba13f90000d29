/*
 * Supplies the profile screen's tab pages to a pager from two parallel lists, titles and
 * fragments. Both lists are copied into the adapter's own lists at construction and again by
 * updateItems. The constructor also fills five static tab title strings from resources, so these
 * hold the strings of the last adapter built. getItemPosition and saveState make every page be
 * rebuilt after an update and after a state restore.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.pnf.dex2jar7;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count comes from titles, not fragments. When fragments is shorter, getItem(position) returns
 * null for the extra positions, so both lists are expected to have the same length.
 */
public final class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Static and empty until an adapter is constructed; after that they are shared by all readers.
     */
    public static String cardTabTitle = "";
    public static String colleagueTabTitle = "";
    public static String connectionFeedsTitle = "";
    public static String customerTabTitle = "";
    public static String externalSettingTitle = "";
    private Context context;
    /**
     * The adapter's own lists: later changes to the caller's lists are not seen until updateItems
     * is called.
     */
    private List<DingtalkBaseFragment> fragments = new ArrayList();
    private List<String> titles = new ArrayList();

    public ProfilePagerAdapter(FragmentManager fragmentManager, Context context, List<DingtalkBaseFragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.context = context;
        // this.titles is never null, since it is set by its initializer; a null argument leaves
        // the list empty, which gives a count of 0.
        if (this.titles != null) {
            this.titles.clear();
            if (titles != null) {
                this.titles.addAll(titles);
            }
        }
        if (this.fragments != null) {
            this.fragments.clear();
            if (fragments != null) {
                this.fragments.addAll(fragments);
            }
        }
        colleagueTabTitle = this.context.getString(R.string.dt_user_profile_colleague_information);
        customerTabTitle = this.context.getString(R.string.dt_user_profile_customer_tab);
        cardTabTitle = this.context.getString(R.string.dt_user_profile_card_information);
        externalSettingTitle = this.context.getString(R.string.dt_external_contact_setting_title);
        connectionFeedsTitle = this.context.getString(R.string.dt_user_profile_connection_feeds);
    }

    /**
     * Takes titles first, unlike the constructor. notifyDataSetChanged makes the pager read the
     * count and positions again.
     */
    public final void updateItems(List<String> titles, List<DingtalkBaseFragment> fragments) {
        if (this.titles != null) {
            this.titles.clear();
            if (titles != null) {
                this.titles.addAll(titles);
            }
        }
        if (this.fragments != null) {
            this.fragments.clear();
            if (fragments != null) {
                this.fragments.addAll(fragments);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        // Positions past the end of fragments return null instead of throwing.
        if (this.fragments == null || position < 0 || position >= this.fragments.size()) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        // The count follows titles alone; with 3 titles and 2 fragments it returns 3.
        if (this.titles != null) {
            return this.titles.size();
        }
        return 0;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Positions outside titles get an empty title instead of an exception.
        return (this.titles == null || position < 0 || position >= this.titles.size()) ? "" : this.titles.get(position);
    }

    @Override
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every existing page is
        // treated as removed and fetched again through getItem.
        return -2;
    }

    @Override
    public final Parcelable saveState() {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        // Only the states entry of the superclass bundle is replaced; the rest of the bundle is
        // kept.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Drops the saved fragment states so pages are recreated.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
