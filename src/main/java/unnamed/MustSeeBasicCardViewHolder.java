/*
 * Shows file posts like MustSeeFileViewHolder, but passes false for both constructor flags and
 * applies no item background.
 */
package unnamed;

import android.view.View;

public final class MustSeeBasicCardViewHolder extends MustSeeFileViewHolder {

    public MustSeeBasicCardViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, false, false);
    }

    @Override
    protected final void setItemBackground() {
        //do nothing
    }
}
