/*
 * Turns a post into a view holder. getViewType, inherited from CircleViewTypeResolver, picks an
 * int code, and createViewHolder maps each code to a holder class and a layout. Most layouts come
 * from protected getters, and four holders come from protected create methods. A subclass can
 * therefore swap layouts or holder construction while the final code-to-holder mapping stays
 * fixed. Codes outside 0–19, including the -1 the resolver returns for bad or unrecognised posts,
 * get a DownloadHolder on the unknown layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

public class CircleViewFactory extends CircleViewTypeResolver {
    /**
     * Feed layout ids. Each getter is a hook that CircleDetailViewFactory overrides with detail
     * layouts. Each is read inside createViewHolder or one of the create methods below.
     */
    protected int getTxtLayout() {
        return R.layout.item_circle_txt_layout;
    }

    protected int getPicAndTxtLayout() {
        return R.layout.item_circle_pic_and_txt_layout;
    }

    protected int getPicAndTxtLayout1() {
        return R.layout.item_circle_pic_and_txt_layout_1;
    }

    protected int getPicAndTxtLayout2() {
        return R.layout.item_circle_pic_and_txt_layout_2;
    }

    protected int getPicAndTxtLayout3() {
        return R.layout.item_circle_pic_and_txt_layout_3;
    }

    protected int getPicAndTxtLayout4() {
        return R.layout.item_circle_pic_and_txt_layout_4;
    }

    protected int getPicAndTxtLayout5() {
        return R.layout.item_circle_pic_and_txt_layout_5;
    }

    protected int getPicAndTxtLayout6() {
        return R.layout.item_circle_pic_and_txt_layout_6;
    }

    protected int getPicAndTxtLayout7() {
        return R.layout.item_circle_pic_and_txt_layout_7;
    }

    protected int getPicAndTxtLayout8() {
        return R.layout.item_circle_pic_and_txt_layout_8;
    }

    protected int getPicAndTxtLayout9() {
        return R.layout.item_circle_pic_and_txt_layout_9;
    }

    protected int getVideoLayout() {
        return R.layout.item_circle_video_layout;
    }

    protected int getLinkLayout() {
        return R.layout.item_circle_link_layout;
    }

    protected int getMiniAppLinkLayout() {
        return R.layout.item_circle_mini_app_link_layout;
    }

    protected int getUnknownLayout() {
        return R.layout.item_circle_unknown_layout;
    }

    protected int getEducationLayout() {
        return R.layout.item_circle_education_layout;
    }

    protected int getFileLayout() {
        return R.layout.item_circle_file_layout;
    }

    protected int getTopicLayout() {
        return R.layout.item_circle_topic_layout;
    }

    protected int getAttachmentRankListLayout() {
        return R.layout.item_circle_attachment_rank_list_layout;
    }

    /**
     * Inflates every layout with attachToRoot false, so the returned view is not yet added to
     * viewGroup, which supplies only layout params. The holder class is fixed by the post's
     * content at creation time.
     */
    public final CirclePostViewHolder createViewHolder(Context context, ViewGroup viewGroup, SNPostObject postObject) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int viewType = getViewType(postObject);
        LayoutInflater from = LayoutInflater.from(context);
        CirclePostViewHolder photoGridHolder;
        switch (viewType) {
            // Code 0 (plain text post) uses EmptyHolder over the text layout.
            case 0:
                photoGridHolder = new EmptyHolder(from.inflate(getTxtLayout(), viewGroup, false));
                break;
            case 1:
                // Code 1 is the shared photo grid. Its commentListener is set to null here, as is
                // the education holder's below, overriding whatever the constructor set.
                photoGridHolder = new PhotoGridHolder(from.inflate(getPicAndTxtLayout(), viewGroup, false), true);
                photoGridHolder.commentListener = null;
                break;
            case 2:
                photoGridHolder = new CircleVideoViewHolder(from.inflate(getVideoLayout(), viewGroup, false));
                break;
            case 3:
                photoGridHolder = createLinkHolder(from, viewGroup, viewType);
                break;
            case 4:
                photoGridHolder = new FeedEducationViewHolder(from.inflate(getEducationLayout(), viewGroup, false));
                photoGridHolder.commentListener = null;
                break;
            case 5:
                // Information and journal cards use fixed layouts with no getter, so subclasses
                // cannot change them.
                photoGridHolder = new InformationCardHolder(from.inflate(R.layout.item_circle_information_layout, viewGroup, false));
                break;
            case 6:
                photoGridHolder = new JournalLinkHolder(from.inflate(R.layout.item_circle_journal_layout, viewGroup, false));
                break;
            case 7:
                photoGridHolder = new FeedFileViewHolder(from.inflate(getFileLayout(), viewGroup, false));
                break;
            case 8:
                photoGridHolder = createTopicHolder(from, viewGroup, viewType);
                break;
            case 9:
                // Codes 9–17 are one holder per photo count, 1 through 9 or more. These holders
                // also receive the parent ViewGroup.
                photoGridHolder = new PicAndTxtOneViewHolder(from.inflate(getPicAndTxtLayout1(), viewGroup, false), viewGroup);
                break;
            case 10:
                photoGridHolder = new TwoImageHolder(from.inflate(getPicAndTxtLayout2(), viewGroup, false), viewGroup);
                break;
            case 11:
                photoGridHolder = new ThreeImageHolder(from.inflate(getPicAndTxtLayout3(), viewGroup, false), viewGroup);
                break;
            case 12:
                photoGridHolder = new FourPhotoViewHolder(from.inflate(getPicAndTxtLayout4(), viewGroup, false), viewGroup);
                break;
            case 13:
                photoGridHolder = new FivePhotoViewHolder(from.inflate(getPicAndTxtLayout5(), viewGroup, false), viewGroup);
                break;
            case 14:
                photoGridHolder = new SixImageHolder(from.inflate(getPicAndTxtLayout6(), viewGroup, false), viewGroup);
                break;
            case 15:
                photoGridHolder = new SevenPhotoViewHolder(from.inflate(getPicAndTxtLayout7(), viewGroup, false), viewGroup);
                break;
            case 16:
                photoGridHolder = new EightPhotoViewHolder(from.inflate(getPicAndTxtLayout8(), viewGroup, false), viewGroup);
                break;
            case 17:
                photoGridHolder = new NinePhotoViewHolder(from.inflate(getPicAndTxtLayout9(), viewGroup, false), viewGroup);
                break;
            case 18:
                photoGridHolder = createMiniAppLinkHolder(from, viewGroup, viewType);
                break;
            case 19:
                photoGridHolder = createAttachmentRankHolder(from, viewGroup, viewType);
                break;
            // Any other code, including -1, falls back to the unknown layout with a
            // DownloadHolder.
            default:
                photoGridHolder = new DownloadHolder(from.inflate(getUnknownLayout(), viewGroup, false));
                break;
        }
        return photoGridHolder;
    }

    /**
     * Link posts (code 3) come here instead of being built inline, so a subclass can replace the
     * whole holder. CircleDetailViewFactory overrides this method and the three below.
     */
    protected CirclePostViewHolder createLinkHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleGrayUtil.isInteractiveCardEnable(OrgCenter.getInstance().getCurrentOrgId());
        return new LinkCardHolder(layoutInflater.inflate(getLinkLayout(), viewGroup, false));
    }

    /**
     * Mini-app links (code 18) are built as LinkViewHolder on getMiniAppLinkLayout.
     */
    protected CirclePostViewHolder createMiniAppLinkHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleGrayUtil.isInteractiveCardEnable(OrgCenter.getInstance().getCurrentOrgId());
        return new LinkViewHolder(layoutInflater.inflate(getMiniAppLinkLayout(), viewGroup, false));
    }

    /**
     * Topic posts (code 8) are built as TopicHolder on getTopicLayout.
     */
    protected CirclePostViewHolder createTopicHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleGrayUtil.isInteractiveCardEnable(OrgCenter.getInstance().getCurrentOrgId());
        return new TopicHolder(layoutInflater.inflate(getTopicLayout(), viewGroup, false));
    }

    /**
     * Attachment rank lists (code 19) are built as AttachmentRankListViewHolder on
     * getAttachmentRankListLayout.
     */
    protected CirclePostViewHolder createAttachmentRankHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleGrayUtil.isInteractiveCardEnable(OrgCenter.getInstance().getCurrentOrgId());
        return new AttachmentRankListViewHolder(layoutInflater.inflate(getAttachmentRankListLayout(), viewGroup, false));
    }
}
