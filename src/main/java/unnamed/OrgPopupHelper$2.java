/*
 * Holds what the click needs: the helper whose window to close, the adapter to look the row up in,
 * and the callback to notify.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

/** An organisation picked in the drop-down window: the window closes and the callback gets it. */
public final class OrgPopupHelper$2 implements AdapterView.OnItemClickListener {
    final OrgPopupHelper helper;
    final HomeActivity.OrgSwitchCallback callback;
    final OrgListAdapter adapter;
    final Activity activity;

    public OrgPopupHelper$2(OrgPopupHelper helper, HomeActivity.OrgSwitchCallback callback, OrgListAdapter adapter,
            Activity activity) {
        this.helper = helper;
        this.callback = callback;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrgSelectionWrapper wrapper = this.adapter.getItem(position);
        // Closing comes before the callback, and PopupWindow runs its dismiss listener during
        // dismiss(), so that listener has run before the pick is delivered.
        this.helper.dismissWindow();
        // The callback gets the wrapper's orgInfo, not the wrapper, and only when both the row and
        // the callback exist.
        if (wrapper != null && this.callback != null) {
            this.callback.onOrgSelected(wrapper.orgInfo);
        }
    }
}
