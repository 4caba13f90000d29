/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view for a
 * position and returns that same view as its key, so isViewFromObject only has to compare
 * references, and destroyItem removes it again. setPrimaryItem records the page in front.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of name cards, one view each; currentPageView is the page shown now. */
public class CardPagerAdapter extends PagerAdapter {
    private final List<View> views;
    public int itemCount;
    public View currentPageView;

    public CardPagerAdapter(List<View> views) {
        this.views = views;
        // The count is read once here. Because itemCount is public, later changes to the list only
        // show after it is updated.
        this.itemCount = views.size();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The field is set after super, on each call the pager makes, so it always holds the
        // latest primary page.
        currentPageView = (View) object;
    }
}
