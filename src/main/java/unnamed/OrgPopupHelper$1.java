package unnamed;

import android.view.View;

/** A tap on the mask around the organisation list closes the window. */
public final class OrgPopupHelper$1 implements View.OnClickListener {
    final OrgPopupHelper helper;

    public OrgPopupHelper$1(OrgPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        this.helper.dismissWindow();
    }
}
