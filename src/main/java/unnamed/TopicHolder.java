/*
 * Shows a topic card in the feed. bindContent turns the post's attachment extension map into a
 * topic through a JSON round trip, then fills the title, description, end-time label and cover.
 * Both the attend row and the card open the topic profile with topicId and bizId saved by the
 * latest bind, so a tap before any bind passes 0 and null. Missing content resets the visible
 * fields, and feed type 3 hides the attend row.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.circle.widget.shadowlayout.CircleCardView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.util.Map;

public final class TopicHolder extends CirclePostViewHolder {

    private CircleCardView cardView;

    private LinearLayout attendLayout;
    private RelativeLayout bottomLayout;

    private RoundedImageView coverView;
    private TextView titleView;
    private TextView descView;
    private TextView nameView5;  // 结束时间

    private String bizId;
    private long topicId;
    /**
     * Saved on each bind and passed to loadCover to build the cover's request params.
     */
    private long postId;

    /**
     * -1 means not read yet. loadCover reads the corner dimension on first use and keeps it for
     * later binds.
     */
    private int cornerRadius = -1;

    public TopicHolder(View itemView) {
        super(itemView);

        if (itemView != null) {
            titleView = (TextView) itemView.findViewById(R.id.circle_item_topic_title);
            coverView = (RoundedImageView) itemView.findViewById(R.id.circle_item_topic_bg_pic);
            nameView5 = (TextView) itemView.findViewById(R.id.item_circle_topic_name);
            descView = (TextView) itemView.findViewById(R.id.circle_item_topic_description);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.item_circle_topic_bottom_layout);
            attendLayout = (LinearLayout) itemView.findViewById(R.id.item_circle_topic_attend_layout);
            // Opens the topic profile with the ids stored by the latest bind, not the ones present
            // when the listener was set.
            attendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleTopicProfileActivity.start(activity, topicId, bizId);
                }
            });

            cardView = (CircleCardView) itemView.findViewById(R.id.item_circle_topic_card_layout);
            // 点击cardView时，也会触发进入话题主页
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleTopicProfileActivity.start(activity, topicId, bizId);
                }
            });
        }
    }

    @Override
    protected void bindContent(@NonNull SNPostObject post) {
        // The parameter is annotated non-null but is still checked; a null post only resets the
        // views.
        if (post == null) {
            resetContent();
            return;
        }

        // bizId and postId are stored before the content checks, so a post without an attachment
        // still updates them while topicId keeps its earlier value.
        bizId = post.bizId;
        postId = post.postId;

        // Feed type 3 hides the attend row; every other type shows it, including posts that then
        // fall through to resetContent.
        attendLayout.setVisibility(this.feedType == 3 ? View.GONE : View.VISIBLE);
        if (post.content == null || post.content.attachment == null || post.content.attachment.extension == null) {
            resetContent();
            return;
        }

        // 话题详情
        Map<String, String> remainderMap = post.content.attachment.extension;
        SNPostTopicObject topic = new SNPostTopicObject();
        // If parsing throws, the empty topic created above is kept and binding continues with its
        // defaults. A null result instead stops the bind with the previous views left in place.
        try {
            topic = JsonUtils.parseObject(JsonUtils.toJson(remainderMap), SNPostTopicObject.class);
        } catch (Throwable t) {
            CircleLog.ensure(false, "TopicViewHolder parseObject error");
        }
        if (topic == null) {
            return;
        }
        topicId = topic.topicId;

        // 话题标题
        if (titleView != null) {
            String title = topic.name;
            // A null or empty name becomes empty text, so a reused card does not keep the previous
            // topic's title.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }

        }
        // 描述
        if (descView != null) {
            String desc = topic.desc;
            descView.setText(TextUtils.isEmpty(desc) ? "" : desc);
            // The description view is hidden whenever the text is null or empty.
            descView.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
        }
        // 倒计时 #件事
        if (topic.getEndAt() > 0) {
            setEndTime(nameView5, topic.getEndAt());
        } else {
            setEndTime(nameView5, -1L);
        }
        // 背景图片
        loadCover(coverView, topic.albumMediaId, postId);
    }

    /**
     * Blanks the title and description, puts the gray placeholder on the cover and shows the
     * bottom row. The end-time label and the attend row are left as they were.
     */
    private void resetContent() {
        if (titleView != null) {
            titleView.setText("");
        }
        if (coverView != null) {
            coverView.setImageDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.circle_gray_bg)));
        }
        if (descView != null) {
            descView.setVisibility(View.GONE);
            descView.setText("");
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases, checked in order: a time that passes the ten-year check gets the deadline
     * prefix plus a smart-formatted date; the -1 sentinel gets "#" plus the topic symbol string;
     * anything else clears the text.
     */
    private static void setEndTime(TextView endTimeTv, long endTime) {
        if (endTimeTv == null) {
            return;
        }

        if (TimeTextUtil.isWithinTenYears(endTime)) {
            endTimeTv.setText(AppStringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_ding_create_deadline_title_pre), TimeTextUtil.formatDateSmart(endTime)}));
        } else if (-1L == endTime) {
            endTimeTv.setText(AppStringUtils.concat(new String[]{"#", ResourceUtils.getString(R.string.dt_circle_topic_symbol)}));
        } else {
            endTimeTv.setText("");
        }
    }

    /**
     * The gray placeholder is set before any load, so a reused view does not show the previous
     * cover. Only a valid media id is converted and loaded, at level 8. A non-media-id string
     * leaves the placeholder, and an encoding failure is logged and also leaves it.
     */
    private void loadCover(RoundedImageView imgview, String mediaId, Long postId) {
        if (imgview == null) {
            return;
        }
        if (cornerRadius == -1) {
            cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);
        }
        // The first two corner values get the cached radius and the last two are zero.
        imgview.setCornerRadius(cornerRadius, cornerRadius, 0.0F, 0.0F);
        imgview.setImageDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.circle_gray_bg)));
        if (!TextUtils.isEmpty(mediaId)) {
            // Request params combine the fixed photo biz type with an entity derived from the post
            // id, the same id that photo request params in the feed are keyed by.
            String bizEntity =SNPhotoObject.getBizEntity(postId);
            String bizType = SNPhotoObject.BIZ_TYPE;
            Map<String, String> requestParams = RequestParamsBuilder.build(bizType, bizEntity, "", null);
            try {
                if (MediaIdManager.isMediaIdString(mediaId)) {
                    String url = MediaIdManager.convertToUrl(mediaId);
                    if (!TextUtils.isEmpty(url)) {
                        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                        imageMagician.setImageDrawable(imgview, url, null, 8, true,
                                false, requestParams);
                    }
                }
            } catch (MediaIdEncodingException e) {
                CircleLog.fail("mediaId is invalid = " + mediaId);
            }
        }


    }
}
