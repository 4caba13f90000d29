/*
 * Binds a must-see card for a rank-list attachment: a fixed icon and title string, the
 * attachment's title as a summary of up to three lines, and the post text below it. The attachment
 * is kept in a field so the click listener set up in the constructor can open the rank-list page
 * with it and record a tracking event.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * 必看-排行榜
 *
 */
public final class MustSeeRankListHolder extends MustSeeLinkCardViewHolder {

    /**
     * Written only by bindContent when an attachment is found; the click handler reads it and does
     * nothing while it is still null.
     */
    private DynamicRankListAttachmentObject rankList;

    public MustSeeRankListHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);

        // cardLayout is used without a null check, so it has to exist once the super constructor
        // returns.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //点击事件
                if (rankList != null) {
                    // Opens the rank list with the current organization's id as a corp-id string
                    // and the attachment converted to a JSON object.
                    CircleNavUtils.openRankList(activity, CircleUtils.getCorpIdString(OrgCenter.getInstance().getCurrentOrgId()), true, rankList.transformJsonObject());
                    CircleTracker.trackRankDetails();
                }
            }
        });
    }

    @Override
    protected final void bindContent(SNPostObject post) {
        final DynamicRankListAttachmentObject attachment = CirclePostUtil.getDynamicRankAttachment(post);
        if (attachment != null) {
            rankList = attachment;

            coverImage.setIsFromeDynamicFeed(true);
            coverImage.setMediaOrIcon("", 107);

            //title
            titleView3.setText(R.string.dt_circle_ranklist);

            //desc
            subtitleView.setVisibility(View.VISIBLE);
            // Summary lines are fixed at three here, with no check of the title's line count after
            // layout.
            subtitleView.setMaxLines(3);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            if (!TextUtils.isEmpty(attachment.getTitle())) {
                subtitleView.setText(attachment.getTitle());
            } else {
                subtitleView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
            }

            //内容
            final SNContentObject content = post.content;
            // Same handling as the link card: no content or empty text hides the content view,
            // otherwise tags are highlighted blue.
            if (content != null) {
                if (TextUtils.isEmpty(content.text)) {
                    if (contentView3 != null) {
                        contentView3.setVisibility(View.GONE);
                    }
                } else if (contentView3 != null) {
                    contentView3.setVisibility(View.VISIBLE);
                    SpannableString spannableString = CircleUtils.buildEmotionText(activity, content.text, AppUtils.toDp(ResourceUtils.context, contentView3.getTextSize()));
                    highlightTags(activity, post, spannableString, ResourceUtils.getColor(R.color.common_color_blue));
                    contentView3.setText(spannableString);
                }
            } else if (contentView3 != null) {
                contentView3.setVisibility(View.GONE);
            }
        }
    }

}
