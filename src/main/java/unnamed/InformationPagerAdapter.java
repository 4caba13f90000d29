/*
 * Supplies ViewPager pages for a list of information content cards, where the page at the last
 * index is a narrow "more" page instead of a content card. instantiateItem inflates each page and
 * adds it to the container. For content cards it binds the title and cover through bindValue and
 * loadCoverImage, and attaches a click handler that reports the position to listener. destroyItem
 * removes the view again. The most recently built "more" page is kept in the inherited pageView
 * and titleView. Covers are requested through the Doraemon image artifact with a size-suffixed URL
 * and request parameters scoped by bizEntityId.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 咨询卡片的适配器
 */
public final class InformationPagerAdapter extends SimplePagerAdapter {
    /**
     * attachment所在的post的bizEntityId
     */
    public Long bizEntityId = -1L;

    /**
     * 圆角半径
     */
    private int cornerRadius = -1;

    /**
     * 数据列表
     */
    public List<SNAttachmentObject.InformationContent> items = new ArrayList<SNAttachmentObject.InformationContent>();

    /**
     * 回调
     */
    public ItemClickListener listener;

    /**
     * Receives the index of a tapped content card; the "more" page gets no click handler in this
     * adapter.
     */
    public interface ItemClickListener {
        /**
         * 子卡片点击
         */
        void onItemClick(int position);
    }

    /**
     * 页面的数量
     */
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 实例化页面
     */
    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        View view = null;
        // Without a context nothing is inflated and null is returned, so the pager gets no view
        // for this position.
        if (container.getContext() != null) {
            // The last index always gets the "more" layout. With 4 items, positions 0 to 2 show
            // content cards and position 3 shows the "more" page, so the last entry of items is
            // never bound as a card.
            if (items != null && position == getCount() - 1) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_circle_information_more, container, false);
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                // The "more" page is narrowed to the dp64 dimension, while content cards get the
                // dp280 width in bindValue.
                layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.dp64);
                view.setLayoutParams(layoutParams);
                // Overwritten each time the last page is instantiated, so these fields point at
                // the newest "more" page and its title.
                pageView = view;
                if (pageView != null) {
                    titleView = (TextView) pageView.findViewById(R.id.circle_item_information_title);
                }
                container.addView(view);
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_circle_information_content_child, container, false);
                container.addView(view);
                if (view != null) {
                    CardView cardView = (CardView) view.findViewById(R.id.circle_item_information_card_view);
                    if (cardView != null) {
                        // While the inherited pageWidth equals -1, it is filled with the first
                        // card's default elevation and then reused for every card. Each card gets
                        // four times that as its maximum elevation, so a 2px default gives 8px.
                        if (pageWidth == -1F) {
                            pageWidth = cardView.getCardElevation();
                        }
                        cardView.setMaxCardElevation(pageWidth*4);
                    }
                    // Re-checks bounds against the current list; an out-of-range position keeps
                    // the inflated but unbound layout.
                    if (items != null && position >= 0 && position < items.size()) {
                        SNAttachmentObject.InformationContent item = items.get(position);
                        if (item != null) {
                            bindValue(item, view);
                        }
                    }
                    // The captured position is checked against items at tap time, so a tap on an
                    // index that no longer exists in the list is ignored.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (listener != null && items != null && position >= 0 && position < items.size()) {
                                listener.onItemClick(position);
                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * 绑定数据
     */
    private void bindValue(SNAttachmentObject.InformationContent item, View itemView) {
        if (item != null && itemView != null) {
            // Every content card is given the dp280 width through fresh ViewPager layout params.
            int width = ResourceUtils.getDimensionPixelSize(R.dimen.dp280);
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
            TextView title = (TextView) itemView.findViewById(R.id.circle_item_information_title);
            if (title != null) {
                if (!TextUtils.isEmpty(item.content)) {
                    title.setText(item.content);
                } else {
                    title.setText("");
                }
            }
            RoundedImageView coverImg = (RoundedImageView) itemView.findViewById(R.id.circle_item_information_bg_pic);
            loadCoverImage(coverImg, item.coverMediaId);
        }
    }

    /**
     * 销毁页面
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are removed; instantiateItem returns the inflated view as the page
        // object.
        if (container != null && object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * 加载图片
     */
    private void loadCoverImage(RoundedImageView imgview, String coverMediaId) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (imgview == null) {
            return;
        }
        // The value -1 means the radius has not been read yet, so the resource lookup happens once
        // and is then cached for later cards.
        if (cornerRadius == -1) {
            cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);
        }
        imgview.setCornerRadii(cornerRadius, cornerRadius, 0, 0);
        // A gray placeholder is set first, so a card with no media id or an unusable one still
        // shows a background.
        imgview.setImageDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.circle_gray_bg)));
        if (!TextUtils.isEmpty(coverMediaId)) {
            String bizEntity = SNPhotoObject.getBizEntity(bizEntityId);
            // Request parameters carry the post's biz type and an entity derived from bizEntityId,
            // which is still -1 unless a caller has set it.
            Map<String, String> params = RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, bizEntity, "", null);
            try {
                String imgurl = "";
                // Only strings that are recognised as media ids are converted; anything else
                // leaves imgurl empty, and no image request is made.
                if (MediaIdManager.isMediaIdString(coverMediaId)) {
                    imgurl = MediaIdManager.convertToUrl(coverMediaId);
                }
                if (!TextUtils.isEmpty(imgurl)) {
                    int imgwidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp280);
                    int imgheight = ResourceUtils.getDimensionPixelSize(R.dimen.dp180);
                    DDStringBuilder imgurlBuilder = DDStringBuilderProxy.getDDStringBuilder();
                    // Appends size and quality to the base URL: if the two dimensions resolve to
                    // 840 and 540 pixels, the URL ends in _840x540q100.jpg.
                    imgurlBuilder.append(imgurl).append("_").append(imgwidth).append("x").append(imgheight).append("q100.jpg");
                    ImageMagician imgManager = ((ImageMagician) Doraemon.getArtifact("IMAGE"));
                    imgManager.setImageDrawable(imgview, imgurlBuilder.toString(), null, 8, true, false, params);
                }
            } catch (MediaIdEncodingException e) {
                // A media id that fails conversion is only logged, and the gray placeholder stays
                // in place.
                CircleLog.fail("mediaId is invalid = " + coverMediaId);
            }
        }
    }
}
