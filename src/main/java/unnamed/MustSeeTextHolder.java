/*
 * Binds a plain-text must-see card: the post text, with emotion markup and highlighted tags, goes
 * into the card's content view, which is hidden when the text is empty. initViews points the
 * inherited contentView field at this layout's own content view before any bind reads it.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * 必看-纯文本
 *
 */
public class MustSeeTextHolder extends BaseCircleViewHolder {

    public MustSeeTextHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        if (itemView != null) {
            // Assigns the inherited contentView field that bindContent reads; with a null itemView
            // the field keeps whatever the base class left in it.
            contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
        }
    }


    @Override
    protected final void bindContent(SNPostObject post) {
        if (post != null && post.content != null) {

            View contentView = this.contentView;
            if (post != null && contentView != null) {
                SNContentObject content = post.content;
                if (content != null) {
                    if (TextUtils.isEmpty(content.text)) {
                        contentView.setVisibility(View.GONE);
                    } else if (contentView instanceof TextView) {
                        contentView.setVisibility(View.VISIBLE);
                        TextView view = (TextView) contentView;
                        if (view != null) {
                            // Link movement lets clickable spans respond to taps, and a highlight
                            // colour of 0 stops the tapped span from being tinted.
                            view.setMovementMethod(LinkMovementHelper.getInstance());
                            view.setHighlightColor(0);
                        }
                        SpannableString string = CircleUtils.buildEmotionText(activity, content.text, AppUtils.toDp(AppContextHolder.getContext(), view.getTextSize()));
                        // Tags use ui_common_blue1_color here, not the common_color_blue of the
                        // other must-see cards.
                        highlightTags(activity, post, string, ResourceUtils.getColor(R.color.ui_common_blue1_color));
                        view.setText(string);
                    }
                }
            }

        }
    }

}
