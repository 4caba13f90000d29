/*
 * Holder for an empty card: bindContent is final and does nothing, so a post bound here adds no
 * content of its own.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * Empty card.
 *
 */
public class MustSeeEmptyHolder extends BaseCircleViewHolder {

    public MustSeeEmptyHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, showPostCard, showShield);
    }

    @Override
    protected final void bindContent(SNPostObject post) {

    }
}
