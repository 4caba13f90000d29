/*
 * Binds a shared-link post using the link record from CirclePostUtil.getLinkContent instead of the
 * attachment extension map. It reuses the views and click handling of MustSeeLinkCardViewHolder.
 * The title and share URL it stores as card layout tags drive the inherited click listener.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class MustSeeShareLinkViewHolder extends MustSeeLinkCardViewHolder {

    /**
     * Public and false by default; when set to true the cover uses setIsCornorForDefaultIcon,
     * otherwise setIsFromeDynamicFeed(true).
     */
    public boolean cornerIcon;

    public MustSeeShareLinkViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        // Flags from the caller are ignored; the parent always receives false, false.
        super(itemView, false, false);
    }

    @Override
    protected final void setItemBackground() {
        //do nothing
    }

    @Override
    protected final void bindContent(final SNPostObject data) {
        if (data == null) {
            return;
        }

        SNLinkContentObject link = CirclePostUtil.getLinkContent(data);
        // With no link record, the tags, cover and title keep their previous values.
        if (link != null) {
            String iconUrl = link.mediaId;
            String linkUrl = link.shareUrl;
            String linkTitle = link.title;

            // 视图上记录下url和title
            if (cardLayout != null) {
                cardLayout.setTag(R.id.ll_tag, linkTitle);
                cardLayout.setTag(R.id.circle_item_url, linkUrl);
            }

            if (coverImage != null) {
                if (cornerIcon) {
                    coverImage.setIsCornorForDefaultIcon(cornerIcon);
                } else {
                    coverImage.setIsFromeDynamicFeed(true);
                }

                // Unlike the parent, which always passes 3, this passes the link's own linkType as
                // the second argument.
                coverImage.setMediaOrIcon(iconUrl, link.linkType);
            }

            if (titleView3 != null) {
                if (!TextUtils.isEmpty(linkTitle)) {
                    titleView3.setText(linkTitle);
                    titleView3.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(linkUrl)) {
                    titleView3.setText(linkUrl);
                    titleView3.setVisibility(View.VISIBLE);
                } else {
                    titleView3.setText("");
                    titleView3.setVisibility(View.GONE);
                }
            }
        }

        SNContentObject c = data.content;
        if (c != null) {
            if (TextUtils.isEmpty(c.text)) {
                if (contentView3 != null) {
                    // Empty post text shows the link's own text instead, or the placeholder string
                    // when that is empty too.
                    if (link != null && !TextUtils.isEmpty(link.text)) {
                        contentView3.setText(link.text);
                    } else {
                        contentView3.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                    }
                }
            } else {
                if (contentView3 != null) {
                    SpannableString spanString = CircleUtils.buildEmotionText(activity, c.text, AppUtils.toDp(ResourceUtils.activity, contentView3.getTextSize()));
                    highlightTags(activity, data, spanString, ResourceUtils.getColor(R.color.common_color_blue));
                    contentView3.setText(spanString);
                }
            }
        }
    }
}
