/*
 * Binds a must-see topic card: the post text as a linkable title, and from the attachment's
 * extension map a topic with name, description, cover media and id. The map is turned into a JSON
 * string and parsed into a topic object; the name shows as #name#, and the description falls back
 * to the post text, then a no-content string. Topic id and biz id are kept in fields so the card
 * click, set up once in initViews, opens the topic page for the post bound last. Posts lacking
 * content or an extension map go through clearViews instead.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.circle.widget.AutoLinkTextView;
import com.alibaba.android.dingtalk.circle.widget.DefaultIconImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;

import java.util.Map;

/**
 * 必看-话题
 *
 */
public class MustSeeTopicHolder extends BaseCircleViewHolder {

    /**
     * Read by the click listener when a click happens, so every bind has to refresh them;
     * clearViews sets topicId to 0.
     */
    private String bizId;
    private long topicId;

    private AutoLinkTextView titleView4;
    private TextView contentView4;
    private DefaultIconImageView iconView;
    private TextView descView;

    private View cardLayout;

    public MustSeeTopicHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        if (itemView != null) {
            contentView4 = (TextView) itemView.findViewById(R.id.item_must_see_topic_content);
            descView = (TextView) itemView.findViewById(R.id.item_must_see_topic_desc);
            iconView = (DefaultIconImageView) itemView.findViewById(R.id.item_circle_topic_img);
            titleView4 = (AutoLinkTextView) itemView.findViewById(R.id.item_must_see_topic_title);

            // Link movement lets spans in the title take taps; highlight colour 0 hides the tap
            // tint.
            if (titleView4 != null) {
                titleView4.setMovementMethod(LinkMovementHelper.getInstance());
                titleView4.setHighlightColor(0);
            }

            cardLayout = itemView.findViewById(R.id.item_must_see_topic_card_layout);
            if (cardLayout != null) {
                // Attached once per holder; the listener reads topicId and bizId at click time,
                // not when it is created.
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        CircleTopicProfileActivity.start(activity, topicId, bizId);
                    }
                });
            }
        }
    }

    @Override
    protected final void bindContent(SNPostObject post) {
        if (post != null && post.content != null) {

            // Set before any branch, so the click uses this post's biz id even if the topic cannot
            // be read.
            bizId = post.bizId;

            //内容
            final SNContentObject content = post.content;
            if (TextUtils.isEmpty(content.text)) {
                if (titleView4 != null) {
                    titleView4.setVisibility(View.GONE);
                }
            } else {
                if (titleView4 != null) {
                    titleView4.setVisibility(View.VISIBLE);

                    SpannableString spannableString = CircleUtils.buildEmotionText(activity, content.text, AppUtils.toDp(ResourceUtils.context, titleView4.getTextSize()));
                    highlightTags(activity, post, spannableString, ResourceUtils.getColor(R.color.common_color_blue));
                    titleView4.setText(spannableString);
                }
            }

            // for 话题
            if (post.content.attachment != null && post.content.attachment.extension != null) {
                final Map<String, String> extension = post.content.attachment.extension;

                // Starts as an empty object, so a parse exception leaves default fields and the
                // failure is only logged.
                SNPostTopicObject topicObject = new SNPostTopicObject();
                try {
                    // The extension map is converted to a JSON string and parsed into the topic
                    // type.
                    topicObject = JsonUtils.fromJson(JsonUtils.toJsonString(extension), SNPostTopicObject.class);
                } catch (Throwable e) {
                    CircleLog.ensure(false, "FileViewHolder parseObject error");
                }

                //描述
                if (descView != null) {
                    final String desc = topicObject.desc;
                    // Description order is the topic's desc, then the post text, then the
                    // no-content string.
                    if (!TextUtils.isEmpty(desc)) {
                        descView.setText(desc);
                    } else if (!TextUtils.isEmpty(post.content.text)) {
                        descView.setText(post.content.text);
                    } else {
                        descView.setText(ResourceUtils.getString(R.string.dt_circle_must_see_link_card_no_content));
                    }
                }

                if (topicObject != null) {
                    topicId = topicObject.topicId;

                    //标题
                    if (contentView4 != null) {
                        if (!TextUtils.isEmpty(topicObject.name)) {
                            // For example the name "News" becomes "#News#"; an empty name clears
                            // the view.
                            final String topicTag = AppStringUtils.join(new String[]{"#", topicObject.name, "#"});
                            contentView4.setText(topicTag);
                        } else {
                            contentView4.setText("");
                        }
                    }

                    //图片
                    if (iconView != null) {
                        iconView.setIsFromeDynamicFeed(true);
                        iconView.setIsCornorForDefaultIcon(true);
                        // Type 99 is passed as is; clearViews uses the same type with an empty
                        // media id.
                        iconView.setMediaOrIcon(topicObject.albumMediaId, 99);
                    }
                }
            } else {
                clearViews(post);
            }
        } else {
            clearViews(post);
        }
    }

    /**
     * Resets the card when there is no topic data: topic id 0, biz id taken from the post when
     * there is one, an empty icon, and title, topic and description text that all end empty, with
     * the title hidden.
     */
    private void clearViews(SNPostObject post) {
        topicId = 0;
        // post may be null here, because bindContent also calls this when the post is null.
        bizId = post != null ? post.bizId : null;

        //标题
        if (contentView4 != null) {
            if (post != null && post.content != null && !TextUtils.isEmpty(post.content.text)) {
                contentView4.setText(post.content.text);
            } else {
                contentView4.setText("");
            }
        }

        //图片
        if (iconView != null) {
            iconView.setIsFromeDynamicFeed(true);
            iconView.setIsCornorForDefaultIcon(true);
            iconView.setMediaOrIcon("", 99);
        }

        if (titleView4 != null) {
            titleView4.setText("");
            titleView4.setVisibility(View.GONE);
        }

        if (contentView4 != null) {
            contentView4.setText("");
        }

        if (descView != null) {
            descView.setText("");
        }
    }

}
