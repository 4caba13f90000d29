/*
 * Shows a post's link content as a card with an icon, a title and a summary, and opens the share
 * URL on tap. bindContent looks the content up through CirclePostUtil and either fills the card
 * through bindLinkContent or clears the texts and click target. The click listener reads shareUrl
 * and linkTitle when tapped, so it uses whatever was bound last. getSourceInfo gives the
 * superclass the content's source name and link.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.DefaultIconImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

/**
 * 链接卡片
 */
public final class LinkCardHolder extends CirclePostViewHolder {

    private SNLinkContentObject linkContent;
    private SNPostObject postObject;
    private TextView titleView;
    private TextView subtitleView;
    private DefaultIconImageView iconView;
    /**
     * Overwritten by bindLinkContent. When it is 2, the interaction bar, like and comment areas
     * are hidden, and this class never shows them again.
     */
    private int linkType = 2;
    private String shareUrl;
    private String linkTitle;

    public LinkCardHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.item_circle_link_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.item_circle_link_subtitle);
        this.iconView = (DefaultIconImageView) itemView.findViewById(R.id.item_circle_link_img);
        itemView.findViewById(R.id.item_circle_link_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Navigation uses the current shareUrl and linkTitle fields, which bindContent
                // sets to null when no link content was found.
                if (v != null) {
                    CircleNavUtils.openWebPageWithTitle(v.getContext(), linkTitle, shareUrl);
                    // The view event needs a bound post, but the statistics click below is
                    // recorded either way.
                    if (postObject != null) {
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("org_id", postObject.bizId);
                        args.put("post_id", String.valueOf(postObject.postId));
                        CircleUtils.uploadClickEvent("viewContent", args);
                    }
                    CallbackProxyFactory.getStatistics().ctrlClicked(isDetail ? "detail_click_link" : "feed_click_link");
                }
            }
        });
        final View headerLayout = itemView.findViewById(R.id.item_circle_link_header_layout);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        final View inputTip = itemView.findViewById(R.id.circle_input_smart_tip_loading_panel);
        if (inputTip != null) {
            inputTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected final Pair<String, String> getSourceInfo() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Returns null when there is no content or its sourceName is empty; sourceLink is passed
        // along even if empty.
        return linkContent != null && !TextUtils.isEmpty(linkContent.sourceName) ? new Pair<>(linkContent.sourceName, linkContent.sourceLink) : null;
    }

    @Override
    public final void bindContent(@NonNull SNPostObject post) {
        postObject = post;
        // When no link content is found, the title, text and click target from the previous
        // bind are cleared.
        linkContent = CirclePostUtil.getLinkContent(post);
        if (linkContent != null) {
            bindLinkContent(linkContent);
        } else {
            this.shareUrl = null;
            this.linkTitle = null;
            if (titleView != null) {
                titleView.setText("");
            }
            if (subtitleView != null) {
                subtitleView.setText("");
            }
        }
    }

    /**
     * Can also be called directly. A null argument changes nothing, so the card keeps its previous
     * values.
     */
    public final void bindLinkContent(SNLinkContentObject linkContent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (linkContent != null) {
            this.linkType = linkContent.linkType;
            String mediaId = linkContent.mediaId;
            // lonkContent holds the link's text and becomes the subtitle below.
            String lonkContent = linkContent.text;
            this.shareUrl = linkContent.shareUrl;
            this.linkTitle = linkContent.title;
            if (linkType == 2) {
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
            if (iconView != null) {
                // The icon view is given the holder's list view before its media is set.
                iconView.setAbsListView(getListView());
                iconView.setIsFromeDynamicFeed(true);
                iconView.setMediaOrIcon(mediaId, this.linkType);

            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                // Title falls back to the share URL and then to an empty string; unlike the
                // journal card, the title row stays visible.
                if (!TextUtils.isEmpty(this.linkTitle)) {
                    titleView.setText(this.linkTitle);
                } else {
                    if (!TextUtils.isEmpty(this.shareUrl)) {
                        titleView.setText(this.shareUrl);
                    } else {
                        titleView.setText("");
                    }
                }
                // 标题排版完成后,按标题行数调整副标题的最大行数
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // Runs after layout because getLineCount returns 0 before the title has
                        // been laid out. A one-line title leaves room for a three-line subtitle,
                        // while a title of two or more lines limits it to two.
                        if (titleView != null) {
                            if (titleView.getLineCount() <= 1) {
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
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                // Non-empty text is rendered through CircleUtils.parseHtml; empty text shows a
                // fixed string resource instead.
                if (!TextUtils.isEmpty(lonkContent)) {
                    subtitleView.setText(CircleUtils.parseHtml(lonkContent));
                } else {
                    subtitleView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                }
            }
        }
    }

}
