/*
 * Listens to page changes of a StretchViewPager and exposes the current page and title views that
 * the adapter keeps. The constructor registers this listener on the pager, so each selection
 * reaches onPageSelected. That method writes the selected index into the attachment of
 * currentPost. The scroll, scroll-state and transform callbacks do nothing here and are left for
 * subclasses.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.informationcard.StretchViewPager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

/**
 * ViewPager 页面监听器
 */
public class BasePageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    /**
     * Set only when the constructor gets a non-null pager; otherwise it stays null and no listener
     * is registered.
     */
    protected StretchViewPager viewPager;
    protected SimplePagerAdapter adapter;
    /**
     * Post whose attachment position follows the selected page; while it is null, selection
     * changes are not recorded anywhere.
     */
    public SNPostObject currentPost;

    /**
     * 构造函数
     */
    public BasePageListener(StretchViewPager pager, SimplePagerAdapter adapter) {
        if (pager != null) {
            this.viewPager = pager;
            pager.addOnPageChangeListener(this);
        }
        this.adapter = adapter;
    }

    /**
     * 获取当前页面的view
     */
    public final View getCurrentView() {
        // Delegates to the page view tracked by the adapter; returns null when no adapter was
        // given.
        return adapter == null ? null : adapter.getPageView();
    }

    /**
     * 获取当前页面的title view
     */
    public final TextView getTitleView() {
        return adapter == null ? null : adapter.getTitleView();
    }

    /**
     * 页面选中回调
     */
    @Override
    public void onPageSelected(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Any null link in the post, content, attachment chain skips the update silently instead
        // of throwing.
        if (currentPost != null && currentPost.content != null
                && currentPost.content.attachment != null) {
            currentPost.content.attachment.position = position;
        }
    }

    /**
     * 滑动过程中回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 滑动状态改变回调
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 页面移动回调
     */
    @Override
    public void transformPage(View page, float position) {

    }
}
