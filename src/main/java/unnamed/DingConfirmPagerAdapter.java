package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.android.ding.fragment.DingReceiversFragment;

/**
 * The two tabs of a ding's confirmation page: the receivers who have not confirmed it, then those
 * who have. Their titles are set by the page as the counts change.
 */
public class DingConfirmPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles = new String[2];
    public final DingReceiversFragment firstFragment;
    public final DingReceiversFragment secondFragment;
    /** The sender, and whether the user sent the ding and it has gone out. */
    public final long senderUid;
    public final boolean isSentDing;
    public final boolean isSent;

    public DingConfirmPagerAdapter(Activity activity, FragmentManager fm, long senderUid, boolean isSentDing, boolean isSent) {
        super(fm);
        this.senderUid = senderUid;
        this.isSentDing = isSentDing;
        this.isSent = isSent;
        titles[0] = activity.getString(R.string.dt_ding_task_status_unread);
        titles[1] = activity.getString(R.string.and_chat_item_read_tips);
        firstFragment = DingReceiversFragment.newInstance(false);
        secondFragment = DingReceiversFragment.newInstance(true);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? firstFragment : secondFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
