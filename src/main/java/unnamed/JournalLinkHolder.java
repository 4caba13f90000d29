/*
 * Shows a post's link attachment as a card with a title and a creation time, and opens the link on
 * tap. bindContent clears the URL and title tags on the item view, unpacks the attachment when
 * needed, hides the interaction bar, like and comment areas, and stores the extension's url and
 * title as view tags. The click listener set in the constructor reads those tags at tap time. A
 * card whose bind stored no String url therefore ignores taps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.widget.DefaultIconImageView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.pnf.dex2jar1;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 期刊卡片
 */
public final class JournalLinkHolder extends CirclePostViewHolder {

    private SNAttachmentObject attachment;
    private SNPostObject postObject;

    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private DefaultIconImageView iconView;
    private View itemView;

    /**
     * Built once when the class loads, with its pattern read from a string resource, and shared by
     * every instance. format receives a long, which DateFormat treats as epoch milliseconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppContextUtils.getContext().getString(R.string.dt_circle_journal_time), Locale.getDefault());

    public JournalLinkHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.titleView = (TextView) itemView.findViewById(R.id.item_circle_link_title);
        this.timeView = (TextView) itemView.findViewById(R.id.item_circle_link_time);
        this.authorView = (TextView) itemView.findViewById(R.id.item_circle_link_author);
        this.iconView = (DefaultIconImageView) itemView.findViewById(R.id.item_circle_link_img);
        itemView.findViewById(R.id.item_circle_link_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The url is read from the view tag rather than a field, so after bindContent has
                // cleared it a tap finds null and does nothing.
                Object urlObj = JournalLinkHolder.this.itemView.getTag(R.id.circle_item_url);
                if (urlObj instanceof String) {
                    String url = (String) urlObj;
                    // The title tag may be null when the extension had no title.
                    String title = (String) JournalLinkHolder.this.itemView.getTag(R.id.ll_tag);
                    CircleNavUtils.openWebPageWithTitle(JournalLinkHolder.this.itemView.getContext(), title, url);

                    Map<String, String> args = new HashMap<String, String>();
                    // The event is uploaded even when no post is bound, just without the org and
                    // post ids.
                    if (postObject != null) {
                        args.put("org_id", postObject.bizId);
                        args.put("post_id", String.valueOf(postObject.postId));
                    }
                    CircleUtils.uploadClickEvent("viewContent", args);
                    // isDetail from the superclass selects which statistics name is recorded.
                    CallbackProxyFactory.getStatistics().ctrlClicked(isDetail ? "detail_click_link" : "feed_click_link");
                }
            }

        });
        // The header and the input tip are hidden once here and not touched again by this class.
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
    public final void bindContent(@NonNull SNPostObject post) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        postObject = post;
        if (this.itemView != null) {
            // Tags are cleared first, so a reused view keeps no link from its previous post when
            // this post has no attachment or extension.
            this.itemView.setTag(R.id.circle_item_url, null);
            this.itemView.setTag(R.id.ll_tag, null);
        }
        if (postObject.content != null) {
            attachment = postObject.content.attachment;
            if (attachment != null) {
                // contents 为空时先解压附件内容
                if (attachment.contents == null) {
                    // The attachment is unpacked only when contents is null, so a post that was
                    // already unpacked is not processed again.
                    attachment.unzip2LocalCache();
                }
                if (attachment != null) {
                    final SNAttachmentObject linkObject = attachment;
                    if (this.interactionBar != null) {
                        this.interactionBar.setVisibility(View.GONE);
                    }
                    if (this.likeLayout != null) {
                        this.likeLayout.setVisibility(View.GONE);
                    }
                    if (this.commentLayout != null) {
                        this.commentLayout.setVisibility(View.GONE);
                    }
                    if (iconView != null) {
                        iconView.setIsFromeDynamicFeed(true);
                        iconView.setMediaOrIcon(null, 2);
                    }
                    Map<String, String> extension = linkObject.extension;
                    if (extension != null) {
                        String title = extension.get("title");
                        String url = extension.get("url");
                        if (this.itemView != null) {
                            this.itemView.setTag(R.id.circle_item_url, url);
                            this.itemView.setTag(R.id.ll_tag, title);
                        }

                        if (titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                            // Title falls back to the url, and the title row is hidden only when
                            // both are empty.
                            if (!TextUtils.isEmpty(title)) {
                                titleView.setText(title);
                            } else {
                                if (!TextUtils.isEmpty(url)) {
                                    titleView.setText(url);
                                } else {
                                    titleView.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (timeView != null) {
                            // A parsed time of zero or less hides the time row, for example a
                            // createAt of "0" or "-5".
                            long time = NumberUtils.parseLong(extension.get("createAt"), 0L);
                            if (time <= 0) {
                                timeView.setVisibility(View.GONE);
                            } else {
                                timeView.setText(dateFormat.format(time));
                                timeView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }
        }
    }

}
