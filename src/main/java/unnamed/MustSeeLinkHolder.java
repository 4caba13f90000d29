/*
 * Fills a must-see link card from a post's link content: tag data on the card layout, an icon from
 * the media id and link type, a title that falls back to the share URL, and a summary with a
 * fallback string. After layout, the title's line count sets how many lines the summary may take,
 * so title and summary share the card's height. The post's own text goes into a separate content
 * view with emotion markup and highlighted tags, and that view is hidden when the text is empty.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * 必看-链接
 *
 */
public final class MustSeeLinkHolder extends MustSeeLinkCardViewHolder {

    public MustSeeLinkHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void bindContent(SNPostObject post) {
        // A null post binds nothing, so the views keep whatever they already show.
        if (post != null) {
            //链接卡片数据
            SNLinkContentObject linkContent = CirclePostUtil.getLinkContent(post);
            if (linkContent != null) {

                final String mediaId = linkContent.mediaId;
                final String shareUrl = linkContent.shareUrl;
                final String title = linkContent.title;

                //tag
                if (cardLayout != null) {
                    // Title and share URL are stored as tags on the card view, so code holding
                    // only the view can read them without the post object.
                    cardLayout.setTag(R.id.ll_tag, title);
                    cardLayout.setTag(R.id.circle_item_url, shareUrl);
                }

                //icon
                if (coverImage != null) {
                    coverImage.setIsFromeDynamicFeed(true);
                    coverImage.setMediaOrIcon(mediaId, linkContent.linkType);
                }

                //title
                if (titleView3 != null) {
                    // Title order is the link title, then the share URL, then empty text; setting
                    // empty text explicitly clears any earlier title.
                    if (!TextUtils.isEmpty(title)) {
                        titleView3.setText(title);
                    } else if (!TextUtils.isEmpty(shareUrl)) {
                        titleView3.setText(shareUrl);
                    } else {
                        titleView3.setText("");
                    }

                    // getLineCount is only meaningful after layout, so the check is posted to run
                    // after the title is measured. A one-line title leaves room for three summary
                    // lines, a longer one for two; for example a title wrapping to 2 lines gives
                    // the summary maxLines 2.
                    titleView3.post(new Runnable() {
                        @Override
                        public final void run() {

                            if (titleView3 != null) {
                                final int lineCount = titleView3.getLineCount();
                                if (lineCount <= 1) {
                                    if (subtitleView != null) {
                                        subtitleView.setMaxLines(3);
                                        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                } else {
                                    if (subtitleView != null) {
                                        subtitleView.setMaxLines(2);
                                        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                }
                            }

                        }
                    });
                }

                //summary
                if (subtitleView != null) {
                    // Shown whenever link content exists; an empty link text gets the no-content
                    // string instead of hiding the view.
                    subtitleView.setVisibility(View.VISIBLE);
                    final String summary = linkContent.text;
                    if (!TextUtils.isEmpty(summary)) {
                        subtitleView.setText(summary);
                    } else {
                        subtitleView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                    }
                }
            }

            //内容
            final SNContentObject content = post.content;
            // The post text is handled even when there is no link content; with no content or
            // empty text the content view is set to GONE.
            if (content != null) {
                if (TextUtils.isEmpty(content.text)) {
                    if (contentView3 != null) {
                        contentView3.setVisibility(View.GONE);
                    }
                } else if (contentView3 != null) {
                    contentView3.setVisibility(View.VISIBLE);
                    // The emotion text is built with the view's text size passed through
                    // AppUtils.toDp, then tags are coloured blue in the same spannable before it
                    // is set.
                    SpannableString string = CircleUtils.buildEmotionText(activity, content.text, AppUtils.toDp(ResourceUtils.context, contentView3.getTextSize()));
                    highlightTags(activity, post, string, ResourceUtils.getColor(R.color.common_color_blue));
                    contentView3.setText(string);
                }
            } else if (contentView3 != null) {
                contentView3.setVisibility(View.GONE);
            }
        }
    }

}
