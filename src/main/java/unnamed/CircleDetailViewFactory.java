/*
 * Supplies the detail-screen version of every layout getter in CircleViewFactory, so the final
 * createViewHolder switch there builds the same holder classes with item_circle_detail_* layouts
 * instead of the feed ones. It also narrows picture posts to a single view type. It rebuilds the
 * link, mini-app link, topic and attachment-rank holders directly from detail layouts, without the
 * org interactive-card check the base methods make before constructing them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.List;

public final class CircleDetailViewFactory extends CircleViewFactory {
    /**
     * These ids are read by the base createViewHolder. Information (code 5) and journal (code 6)
     * cards are inflated there from fixed feed layouts that have no getter, so those two cards
     * keep their feed look on the detail screen.
     */
    @Override
    protected final int getEducationLayout() {
        return R.layout.item_circle_detail_education_layout;
    }

    @Override
    protected final int getFileLayout() {
        return R.layout.item_circle_detail_file_layout;
    }

    @Override
    protected final int getTopicLayout() {
        return R.layout.item_circle_detail_topic_layout;
    }

    @Override
    protected final int getAttachmentRankListLayout() {
        return R.layout.item_circle_detail_attachment_rank_list_layout;
    }

    @Override
    protected final int getTxtLayout() {
        return R.layout.item_circle_detail_txt_layout;
    }

    @Override
    protected final int getPicAndTxtLayout1() {
        return R.layout.item_circle_detail_pic_and_txt_layout_1;
    }

    @Override
    protected final int getPicAndTxtLayout2() {
        return R.layout.item_circle_detail_pic_and_txt_layout_2;
    }

    @Override
    protected final int getPicAndTxtLayout3() {
        return R.layout.item_circle_detail_pic_and_txt_layout_3;
    }

    @Override
    protected final int getPicAndTxtLayout4() {
        return R.layout.item_circle_detail_pic_and_txt_layout_4;
    }

    @Override
    protected final int getPicAndTxtLayout5() {
        return R.layout.item_circle_detail_pic_and_txt_layout_5;
    }

    @Override
    protected final int getPicAndTxtLayout6() {
        return R.layout.item_circle_detail_pic_and_txt_layout_6;
    }

    @Override
    protected final int getPicAndTxtLayout7() {
        return R.layout.item_circle_detail_pic_and_txt_layout_7;
    }

    @Override
    protected final int getPicAndTxtLayout8() {
        return R.layout.item_circle_detail_pic_and_txt_layout_8;
    }

    @Override
    protected final int getPicAndTxtLayout9() {
        return R.layout.item_circle_detail_pic_and_txt_layout_9;
    }

    @Override
    protected final int getVideoLayout() {
        return R.layout.item_circle_detail_video_layout;
    }

    @Override
    protected final int getLinkLayout() {
        return R.layout.item_circle_detail_link_layout;
    }

    @Override
    protected final int getMiniAppLinkLayout() {
        return R.layout.item_circle_detail_mini_app_link_layout;
    }

    /**
     * The base default branch reads this layout for any unrecognised code, including the -1
     * returned for malformed posts, and wraps it in a DownloadHolder.
     */
    @Override
    protected final int getUnknownLayout() {
        return R.layout.item_circle_detail_misc_layout;
    }

    /**
     * Used only for code 1, which getPicViewType below yields for every picture post that has
     * photos, so this is the single picture layout the detail screen shows.
     */
    @Override
    protected final int getPicAndTxtLayout() {
        return R.layout.item_circle_detail_pic_and_txt_layout;
    }

    /**
     * Any non-empty photo list gives code 1, a PhotoGridHolder, regardless of the base refactor
     * switch. The detail screen therefore never builds the per-count holders 9–17: for example,
     * three photos give 1 here but 11 in the base when the switch is on. A null or empty list
     * gives -1, which ends in the misc layout.
     */
    @Override
    protected final int getPicViewType(SNPostObject postObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<SNPhotoObject> photos = CirclePostUtil.getPhotos(postObject);
        return (photos == null || photos.isEmpty()) ? -1 : 1;
    }

    /**
     * Inflates the detail link layout by id rather than through getLinkLayout, which returns the
     * same id, and constructs the holder straight away.
     */
    @Override
    protected final CirclePostViewHolder createLinkHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new LinkCardHolder(layoutInflater.inflate(R.layout.item_circle_detail_link_layout, viewGroup, false));
    }

    /**
     * Same pattern for mini-app links (code 18): detail layout by id, then a LinkViewHolder.
     */
    @Override
    protected final CirclePostViewHolder createMiniAppLinkHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new LinkViewHolder(layoutInflater.inflate(R.layout.item_circle_detail_mini_app_link_layout, viewGroup, false));
    }

    /**
     * Same pattern for topic posts (code 8), built on the detail topic layout.
     */
    @Override
    protected final CirclePostViewHolder createTopicHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new TopicHolder(layoutInflater.inflate(R.layout.item_circle_detail_topic_layout, viewGroup, false));
    }

    /**
     * Same pattern for attachment rank lists (code 19), built on the detail rank-list layout.
     */
    @Override
    protected final CirclePostViewHolder createAttachmentRankHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new AttachmentRankListViewHolder(layoutInflater.inflate(R.layout.item_circle_detail_attachment_rank_list_layout, viewGroup, false));
    }
}
