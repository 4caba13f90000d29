/*
 * Base pager adapter with no pages. It holds a page view and a title view for subclasses, and each
 * page object is the page view itself.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

public class SimplePagerAdapter extends PagerAdapter {
    /**
     * Static, so one value is shared by all instances; getPageWidth returns it for every position,
     * and 1.0 means a full page width.
     */
    protected static float defaultPageWidth = 1.0f;
    protected View pageView;
    protected float pageWidth = -1.0f;
    protected TextView titleView;

    public final View getPageView() {
        return this.pageView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page objects this adapter uses must be the views themselves for this identity check
        // to work.
        return view == object;
    }

    public void reset() {
    }

    @Override
    public float getPageWidth(int position) {
        return defaultPageWidth;
    }
}
