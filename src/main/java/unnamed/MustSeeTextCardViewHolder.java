/*
 * Shows a post's plain text in contentView, which initViews points at the card's body text view.
 * It passes false for both parent flags whatever it is given.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class MustSeeTextCardViewHolder extends BaseCircleViewHolder {

    public MustSeeTextCardViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, false, false);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        //本文
        contentView = (TextView) itemView.findViewById(R.id.item_must_see_card_content);
    }

    @Override
    protected final void bindContent(SNPostObject data) {
        //content
        if (data != null) {
            SNContentObject c = data.content;
            if (c != null) {
                // Empty text hides the view; otherwise the text is set as is, with no spannable
                // building. A null post or null content leaves the view unchanged.
                if (TextUtils.isEmpty(c.text)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(c.text);
                }
            }
        }
    }
}
