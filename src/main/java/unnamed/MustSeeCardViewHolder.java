/*
 * Binds a post with a link attachment into a card whose title, cover image and fallback body text
 * come from the attachment's extension map, with the post's own text preferred for the body.
 * bindContent stores the link URL and title as tags on the card layout. The click listener
 * installed in initViews reads those tags back, records a click event, opens the page and then
 * reports the post as read. Views are looked up once in initViews, and every later use is
 * null-checked, so a layout lacking one of them still binds the rest.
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

public final class MustSeeCardViewHolder extends BaseCircleViewHolder {

    //本文
    protected TextView contentView2;
    protected View cardLayout;

    //标题
    protected TextView titleView2;

    //封面图
    protected DefaultIconImageView coverImage;

    // 上报已读状态，成功后广播帖子状态变化
    private void uploadPostRead(final SNPostObject object) {
        // Runs only for a non-null post for which CircleUtils.isVisibleToCurrentUser returns
        // false; a successful update sends the post in a local broadcast whose action and extra
        // key are both on_post_status_changed_v2.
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
                    // A failed update is only logged; no broadcast is sent and nothing is retried.
                    CircleLog.error("MustSeeCardViewHolder uploadPostRead", errorCode, errorMessage);
                }
            });
        }
    }

    public MustSeeCardViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        // Both flags from the caller are ignored; the parent always receives false, false.
        super(itemView, false, false);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // Without a root view no child can be found, so every view field stays null and
        // bindContent skips them all.
        if (itemView == null) {
            return;
        }
        contentView2 = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
        if (contentView2 != null) {
            contentView2.setMovementMethod(LinkMovementHelper.getInstance());
            // Highlight color 0 is fully transparent, so tapping spans in the body text shows no
            // colored highlight.
            contentView2.setHighlightColor(0);
        }
        cardLayout = itemView.findViewById(R.id.item_must_see_card_layout);
        if (cardLayout != null) {
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardLayout != null) {
                        // The URL tag is written by bindContent; when the attachment had no
                        // contentLink the tag is null and the tap does nothing, not even the click
                        // event.
                        Object urlObj = cardLayout.getTag(R.id.circle_item_url);
                        if (urlObj != null && (urlObj instanceof String)) {
                            Map<String, String> event = new HashMap<String, String>();
                            // 记录上报
                            if (post != null) {
                                event.put("org_id", post.bizId);
                                event.put("post_id", String.valueOf(post.postId));
                            }
                            // The event is still sent when no post is bound, just with an empty
                            // map.
                            CircleUtils.uploadClickEvent("viewContent", event);
                            Object tagObj = cardLayout.getTag(R.id.ll_tag);
                            // A missing title tag becomes an empty page title.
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
        titleView2 = (TextView) itemView.findViewById(R.id.item_must_see_card_title);
        coverImage = (DefaultIconImageView) itemView.findViewById(R.id.item_circle_link_img);
    }

    @Override
    protected final void setItemBackground() {
        //do nothing
    }

    @Override
    protected final void bindContent(final SNPostObject data) {
        // Without an attachment extension map, bindContent returns before changing any view or
        // tag.
        if (data == null || data.content == null
                || data.content.attachment == null
                || data.content.attachment.extension == null) {
            return;
        }
        Map<String, String> attachExt = data.content.attachment.extension;
        String contentTitle = attachExt.get("title");
        String contentUrl = attachExt.get("contentLink");

        //title
        if (titleView2 != null) {
            // The title falls back to the link URL, then to an empty string.
            if (!TextUtils.isEmpty(contentTitle)) {
                titleView2.setText(contentTitle);
            } else if (!TextUtils.isEmpty(contentUrl)) {
                titleView2.setText(contentUrl);
            } else {
                titleView2.setText("");
            }
            // Posted so the line count is read after the new title has been laid out: a 1-line
            // title lets the body use 3 lines, and a 2-line or longer title limits it to 2, both
            // ending in an ellipsis.
            titleView2.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView2 != null) {
                        int lineCount = titleView2.getLineCount();
                        if (lineCount <= 1) {
                            if (contentView2 != null) {
                                contentView2.setMaxLines(3);
                                contentView2.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        } else {
                            if (contentView2 != null) {
                                contentView2.setMaxLines(2);
                                contentView2.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }
                }
            });
        }

        //content
        SNContentObject c = data.content;
        // The post's own text wins; only when it is empty does the body show the extension's
        // content description, or the placeholder string when that is empty too.
        if (TextUtils.isEmpty(c.text)) {
            if (contentView2 != null) {
                String desc = attachExt.get("content");
                if (!TextUtils.isEmpty(desc)) {
                    contentView2.setText(desc);
                } else {
                    contentView2.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                }
            }
        } else {
            if (contentView2 != null) {
                // The text size is converted to dp for building the spannable, then tags are
                // colored blue in that same spannable before it is set.
                SpannableString spanString = CircleUtils.buildEmotionText(activity, c.text, AppUtils.toDp(activity, contentView2.getTextSize()));
                highlightTags(activity, data, spanString, ResourceUtils.getColor(R.color.common_color_blue));
                contentView2.setText(spanString);
            }
        }

        // 视图上记录下url和title
        if (cardLayout != null) {
            // These two tags are the only link between binding and the click listener: ll_tag
            // holds the title and circle_item_url holds the URL.
            cardLayout.setTag(R.id.ll_tag, contentTitle);
            cardLayout.setTag(R.id.circle_item_url, contentUrl);
        }

        // The cover media id is null when the extension has no coverMediaId; it is passed on
        // unchanged.
        String coverMediaId = attachExt.get("coverMediaId");
        if (coverImage != null) {
            coverImage.setIsCornorForDefaultIcon(true);
            coverImage.setMediaOrIcon(coverMediaId, 3);
        }

    }
}
