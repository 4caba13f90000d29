/*
 * Binds a post with a link attachment into a card showing a title, a description subtitle, a cover
 * image and, when present, the post's own text. The attachment's extension map supplies the title,
 * URL, cover media id and description. bindContent records the URL and title as tags on the card
 * layout. The click listener installed in initViews reads those tags back, records a click event,
 * opens the page with that title and reports the post as read. The title's line count, read after
 * layout, decides how many lines the subtitle may use.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.DefaultIconImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.HashMap;
import java.util.Map;

public class MustSeeLinkCardViewHolder extends BaseCircleViewHolder {

    protected TextView contentView3;
    protected TextView subtitleView;

    protected View cardLayout;

    //标题
    protected TextView titleView3;

    //封面图
    protected DefaultIconImageView coverImage;

    // 上报已读状态，成功后广播帖子状态变化
    private void uploadPostRead(final SNPostObject object) {
        // Skipped for a null post and whenever CircleUtils.isVisibleToCurrentUser returns true; on
        // success the post goes out in a local broadcast whose action and extra key are both
        // on_post_status_changed_v2.
        if (circleService != null && object != null && !CircleUtils.isVisibleToCurrentUser(object)) {
            circleService.updatePost(object, new AsyncCallback() {
                @Override
                public void onDataReceived(Object result) {
                    Intent intent = new Intent("on_post_status_changed_v2");
                    intent.putExtra("on_post_status_changed_v2", object);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }

                @Override
                public void onProgress(Object result, int progress) {
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    // Failures are only logged, under the same tag string MustSeeCardViewHolder
                    // uses; no broadcast follows.
                    CircleLog.error("MustSeeCardViewHolder uploadPostRead", errorCode, errorMessage);
                }
            });
        }
    }

	public MustSeeLinkCardViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        // The flags pass through unchanged here; the share-link subclass passes false for both.
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // With no root view every field stays null, and bindContent skips each missing view.
        if (itemView == null) {
            return;
        }

        contentView3 = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
        if (contentView3 != null) {
            contentView3.setMovementMethod(LinkMovementHelper.getInstance());
            // Highlight color 0 is transparent, so tapping spans in the post text shows no colored
            // highlight.
            contentView3.setHighlightColor(0);
        }
        cardLayout = itemView.findViewById(R.id.item_must_see_card_layout);
        if (cardLayout != null) {
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardLayout != null) {
                        // Reads the URL tag set by bindContent; with no contentLink, or a tag that
                        // is not a string, the tap does nothing, not even the click event.
                        Object urlObj = cardLayout.getTag(R.id.circle_item_url);
                        if (urlObj != null && (urlObj instanceof String)) {
                            Map<String, String> event = new HashMap<String, String>();
                            // 记录上报
                            if (post != null) {
                                event.put("org_id", post.bizId);
                                event.put("post_id", String.valueOf(post.postId));
                            }
                            // The event map is empty when no post is bound.
                            CircleUtils.uploadClickEvent("viewContent", event);
                            Object tagObj = cardLayout.getTag(R.id.ll_tag);
                            String title = (tagObj == null) ? "" : (String) tagObj;
                            CircleNavUtils.openWebPageWithTitle(cardLayout.getContext(), title, (String) urlObj);

                            // Read status is reported after navigation starts; uploadPostRead
                            // ignores a null post.
                            uploadPostRead(post);
                        }
                    }
                }
            });
        }
        titleView3 = (TextView) itemView.findViewById(R.id.item_must_see_card_title);
        subtitleView = (TextView) itemView.findViewById(R.id.item_must_see_card_subtitle);
        coverImage = (DefaultIconImageView) itemView.findViewById(R.id.item_circle_link_img);
    }

    @Override
    protected void bindContent(final SNPostObject data) {

        // Returns before touching any view, so a post without an attachment extension changes no
        // text and no tag.
        if (data == null || data.content == null
                || data.content.attachment == null
                || data.content.attachment.extension == null) {
            return;
        }
        Map<String, String> extension = data.content.attachment.extension;
        if (extension != null) {
            String iconMediaId = extension.get("coverMediaId");
            String linkUrl = extension.get("contentLink");
            String linkTitle = extension.get("title");

            // 视图上记录下url和title
            if (cardLayout != null) {
                // These tags are the only link between binding and the click listener: ll_tag
                // holds the title and circle_item_url holds the URL.
                cardLayout.setTag(R.id.ll_tag, linkTitle);
                cardLayout.setTag(R.id.circle_item_url, linkUrl);
            }

            if (coverImage != null) {
                coverImage.setIsFromeDynamicFeed(true);
                coverImage.setMediaOrIcon(iconMediaId, 3);
            }


            if (titleView3 != null) {
                // The title falls back to the URL. For example, a post with no title but a
                // contentLink shows the raw URL; with neither, the title is cleared.
                if (!TextUtils.isEmpty(linkTitle)) {
                    titleView3.setText(linkTitle);
                } else if (!TextUtils.isEmpty(linkUrl)) {
                    titleView3.setText(linkUrl);
                } else {
                    titleView3.setText("");
                }
                // Posted so getLineCount reflects the newly laid-out title: a 1-line title lets
                // the subtitle use 3 lines, and a 2-line or longer title limits it to 2, both
                // ellipsized at the end.
                titleView3.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView3 != null) {
                            int lineCount = titleView3.getLineCount();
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

            if (subtitleView != null) {
                // The subtitle is always made visible, showing the extension's content description
                // or the placeholder string when that is empty.
                subtitleView.setVisibility(View.VISIBLE);
                String desc = extension.get("content");
                if (!TextUtils.isEmpty(desc)) {
                    subtitleView.setText(desc);
                } else {
                    subtitleView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                }
            }



        }
        SNContentObject c = data.content;
        if (c != null) {
            // Empty post text hides the text view entirely, whereas the subtitle is always shown.
            if (TextUtils.isEmpty(c.text)) {
                if (contentView3 != null) {
                    contentView3.setVisibility(View.GONE);
                }
            } else {
                if (contentView3 != null) {
                    contentView3.setVisibility(View.VISIBLE);
                    // The text size is converted to dp against ResourceUtils.activity for building
                    // the spannable; tags are then colored blue before it is set.
                    SpannableString spanString = CircleUtils.buildEmotionText(activity, c.text, AppUtils.toDp(ResourceUtils.activity, contentView3.getTextSize()));
                    highlightTags(activity, data, spanString, ResourceUtils.getColor(R.color.common_color_blue));
                    contentView3.setText(spanString);
                }
            }
        }
    }

}
