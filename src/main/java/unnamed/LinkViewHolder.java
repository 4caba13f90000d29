/*
 * Shows a post's attached link as a card with an icon, an optional preview image, a title and a
 * text line, and opens the link when the card is tapped. bindContent pulls the link content from
 * the post, caches its type, URL and title in fields, and calls loadLinkIcon and loadLinkImage to
 * fill the two image slots. The click listener reads those cached fields when the tap happens, so
 * it always uses the values from the most recent bindContent. getSourceInfo turns the same cached
 * link object into a label and URL pair for the base class.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

public final class LinkViewHolder extends CirclePostViewHolder {
    private TextView linkTitleView;
    private TextView linkContentView;
    private RoundedImageView linkImageView;
    private RoundedImageView linkIcon;
    private IconFontTextView linkIconFont;
    private SNPostObject currentPost;
    private SNLinkContentObject linkObject;
    /**
     * Starts at 2, which is also the type that makes bindContent hide the interaction, like and
     * comment areas.
     */
    private int linkType = 2;
    private String shareUrl;
    private String title;

    public LinkViewHolder(View itemView) {
        super(itemView);
        this.linkIcon = (RoundedImageView) itemView.findViewById(R.id.item_link_icon);
        this.linkIconFont = (IconFontTextView) itemView.findViewById(R.id.item_link_icon_font);
        this.linkTitleView = (TextView) itemView.findViewById(R.id.item_link_title);
        this.linkContentView = (TextView) itemView.findViewById(R.id.item_link_content);
        this.linkImageView = (RoundedImageView) itemView.findViewById(R.id.item_link_image);
        View linkLayout = itemView.findViewById(R.id.item_circle_link_layout);
        // The listener is set once here but reads title, shareUrl and currentPost at tap time. A
        // tap before any bind therefore opens with null title and URL.
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (v != null) {
                    CircleNavUtils.openWebPageWithTitle(v.getContext(), title, shareUrl);
                    SNPostObject post = currentPost;
                    Map<String, String> params = new HashMap<>();
                    // The click event is still uploaded when no post is bound, just with an empty
                    // parameter map.
                    if (post != null) {
                        params.put("org_id", post.bizId);
                        params.put("post_id", String.valueOf(post.postId));
                    }
                    CircleUtils.uploadClickEvent("viewContent", params);
                    String sideBarName;
                    // isDetail picks which statistics name to report: "detail_click_link" in
                    // detail view, "feed_click_link" in the feed.
                    if (isDetail) {
                        sideBarName = "detail_click_link";
                    } else {
                        sideBarName = "feed_click_link";
                    }
                    CallbackProxyFactory.getStatistics().ctrlClicked(sideBarName);
                }
            }
        });
        View layoutView = itemView.findViewById(R.id.item_circle_link_header_layout);
        // Both of these views are hidden only if the layout contains them; a missing one is
        // skipped without error.
        if (layoutView != null) {
            layoutView.setVisibility(View.GONE);
        }

        layoutView = itemView.findViewById(R.id.circle_input_smart_tip_loading_panel);
        if (layoutView != null) {
            layoutView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final Pair<String, String> getSourceInfo() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Pair<String, String> ret = null;

        // Returns a (label, URL) pair or null. A mini-app link that has both a name and a shareUrl
        // wins and is labelled with the localized entry string. Otherwise, sourceName with
        // sourceLink is used when both are non-empty. Null results when there is no link object or
        // neither pair is complete, for example a sourceName with an empty sourceLink.
        if (linkObject != null) {
            if (!TextUtils.isEmpty(linkObject.getMiniAppName()) && !TextUtils.isEmpty(linkObject.shareUrl)) {
                ret = new Pair<>(ResourceUtils.getString(R.string.dt_miniapp_e_app_entry), linkObject.shareUrl);
            } else if (!TextUtils.isEmpty(linkObject.sourceName) && !TextUtils.isEmpty(linkObject.sourceLink)) {
                ret = new Pair<>(linkObject.sourceName, linkObject.sourceLink);
            }
        }

        return ret;
    }

    @Override
    public final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.currentPost = post;
        // If the post has no link content, nothing below runs, so the views and the linkType,
        // shareUrl and title fields keep whatever the previous bind set.
        this.linkObject = CirclePostUtil.getLinkContent(this.currentPost);
        if (this.linkObject != null) {
            this.linkType = this.linkObject.linkType;
            this.shareUrl = this.linkObject.shareUrl;
            this.title = this.linkObject.title;
            this.loadLinkIcon(this.linkObject.getMiniAppIcon(), this.linkType, this.getListView());
            this.loadLinkImage(this.linkObject.mediaId, this.getListView());
            // A non-empty mini-app name takes the title slot in place of the link title. Empty
            // text falls back to a fixed localized placeholder.
            this.linkTitleView.setText(TextUtils.isEmpty(this.linkObject.getMiniAppName()) ? this.title : this.linkObject.getMiniAppName());
            this.linkContentView.setText(!TextUtils.isEmpty(this.linkObject.text) ? this.linkObject.text : ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
            // For linkType 2, the interaction bar, like layout and comment layout are hidden. This
            // method only hides them and never makes them visible again for other types.
            if (this.linkType == 2) {
                if (this.interactionBar != null) {
                    this.interactionBar.setVisibility(View.GONE);
                }

                if (this.likeLayout != null) {
                    this.likeLayout.setVisibility(View.GONE);
                }

                if (this.commentLayout != null) {
                    this.commentLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    private void loadLinkIcon(String iconMediaId, int linkType, AbsListView view) {
        // An empty icon id falls through to the icon-font branch. Otherwise the image view is
        // shown and the font view is hidden.
        if (!TextUtils.isEmpty(iconMediaId)) {
            linkIcon.setVisibility(View.VISIBLE);
            this.linkIconFont.setVisibility(View.GONE);

            try {
                Map<String, String> extras = RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, "", "", null);
                int defaultSize = ResourceUtils.getDimensionPixelSize(R.dimen.dp17);
                String httpUrl;
                if (MediaIdManager.isMediaIdString(iconMediaId)) {
                    httpUrl = MediaIdManager.transferToHttpUrl(iconMediaId);
                    // A media id becomes an HTTP URL with a "_WxH.jpg" suffix. Before layout, the
                    // icon's width or height is 0, so the dp17 size is used instead. On a 3x
                    // screen where dp17 is 51 px, that gives "..._51x51.jpg".
                    httpUrl = DDStringBuilderProxy.getDDStringBuilder().append(httpUrl).append("_").append(linkIcon.getWidth() > 0 ? linkIcon.getWidth() : defaultSize).append("x").append(linkIcon.getHeight() > 0 ? linkIcon.getHeight() : defaultSize).append(".jpg").toString();
                    imageLoader.setImageDrawable(linkIcon, httpUrl, view, 8, true, false, extras);
                } else if (iconMediaId.startsWith("http")) {
                    imageLoader.setImageDrawable(linkIcon, iconMediaId, view, 8, true, false, extras);
                }

            } catch (Exception e) {
                // Any failure in building or loading is printed and swallowed, so binding
                // continues.
                e.printStackTrace();
            }
        } else {
            // No icon image: show an icon font on a rounded background chosen by link type
            linkIcon.setVisibility(View.GONE);
            this.linkIconFont.setVisibility(View.VISIBLE);
            int iconStringID = 0;
            int color = 0;
            // Each link type maps to a glyph and a colour. Types 2, 3 and 99 share the blue colour
            // with different glyphs; type 0 and any unknown type use the link glyph with the POI
            // text colour.
            switch (linkType) {
                case 0:
                    iconStringID = R.string.icon_link;
                    color = ColorHelper.getColor(R.color.circle_poi_select_text_color);
                    break;
                case 1:
                    iconStringID = R.string.icon_inform_fill;
                    color = ColorHelper.getColor(R.color.ui_common_orange1_color);
                    break;
                case 2:
                    iconStringID = R.string.icon_journal_fill;
                    color = ColorHelper.getColor(R.color.ui_common_blue1_color);
                    break;
                case 3:
                    iconStringID = R.string.icon_Y_study_fill;
                    color = ColorHelper.getColor(R.color.ui_common_blue1_color);
                    break;
                case 99:
                    iconStringID = R.string.icon_topic;
                    color = ColorHelper.getColor(R.color.ui_common_blue1_color);
                    break;
                default:
                    iconStringID = R.string.icon_link;
                    color = ColorHelper.getColor(R.color.circle_poi_select_text_color);
            }

            linkIconFont.setText(iconStringID);
            // The glyph sits on a solid 17dp square with 2dp rounded corners, tinted with the
            // colour chosen above.
            float cornerRadius = UiUtils.dp2px(this.activity, 2.0F);
            int iconSize = UiUtils.dp2px(this.activity, 17.0F);
            GradientDrawable background = new GradientDrawable();
            background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            background.setCornerRadius(cornerRadius);
            background.setColor(color);
            background.setSize(iconSize, iconSize);
            this.linkIconFont.setBackgroundDrawable(background);
        }
    }

    private void loadLinkImage(String mediaId, AbsListView view) {
        // The preview image follows the same id-or-URL rule as the icon but requests the converted
        // URL with no size suffix.
        if (!TextUtils.isEmpty(mediaId)) {
            if (this.linkImageView != null) {
                this.linkImageView.setVisibility(View.VISIBLE);
            }

            try {
                Map<String, String> extras = RequestParamsBuilder.build(SNPhotoObject.BIZ_TYPE, "", "", null);
                if (MediaIdManager.isMediaIdString(mediaId)) {
                    String httpUrl = MediaIdManager.transferToHttpUrl(mediaId);
                    imageLoader.setImageDrawable(linkImageView, httpUrl, view, 8, true, false, extras);
                } else if (mediaId.startsWith("http")) {
                    imageLoader.setImageDrawable(linkImageView, mediaId, view, 8, true, false, extras);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.linkImageView != null) {
            // With no media id, the view is hidden and its drawable is cleared. A reused holder
            // therefore does not show the previous post's preview.
            this.linkImageView.setVisibility(View.GONE);
            this.linkImageView.setImageDrawable(null);
        }

    }
}
