/*
 * Variant of MustSeeTextImageHolder that passes false for both constructor flags whatever it is
 * given and applies no item background.
 */
package unnamed;

import android.view.View;

public final class MustSeeSimpleCardViewHolder extends MustSeeTextImageHolder {

    public MustSeeSimpleCardViewHolder(View itemView, boolean showPostCard, boolean showShield) {
        super(itemView, false, false);
    }

    @Override
    protected final void setItemBackground() {
        //do nothing
    }

}
