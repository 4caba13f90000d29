/*
 * Holds the helper, the adapter behind the list popup's rows and the caller's callback, so a tap
 * can find its row, close the shared list popup and report it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

/** An organisation picked in the list popup: the popup closes and the callback gets the selection. */
public final class OrgPopupHelper$4 implements AdapterView.OnItemClickListener {
    final OrgPopupHelper helper;
    final Activity activity;
    final HomeActivity.OrgSwitchCallback callback;
    final OrgListAdapter adapter;

    public OrgPopupHelper$4(OrgPopupHelper helper, Activity activity, HomeActivity.OrgSwitchCallback callback,
            OrgListAdapter adapter) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrgSelectionWrapper wrapper = this.adapter.getItem(position);
        // The helper's field may be null when no list popup is kept; the pick is still delivered.
        if (this.helper.listPopup != null) {
            this.helper.listPopup.dismiss();
        }
        if (wrapper != null && this.callback != null) {
            // Unlike the drop-down's listener, this one passes the whole wrapper to the callback,
            // not just its orgInfo.
            this.callback.onOrgSelected(wrapper);
        }
    }
}
