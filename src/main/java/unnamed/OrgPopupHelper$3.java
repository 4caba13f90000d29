package unnamed;

import android.widget.PopupWindow;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/** The drop-down window closed: the helper lets go of it; the callback hears that nothing was picked. */
public final class OrgPopupHelper$3 implements PopupWindow.OnDismissListener {
    final OrgPopupHelper helper;
    final HomeActivity.OrgSwitchCallback callback;

    public OrgPopupHelper$3(OrgPopupHelper helper, HomeActivity.OrgSwitchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        this.helper.popupWindow = null;
        if (this.callback != null) {
            this.callback.onOrgSelected((OrgMicroAPPObject) null);
        }
    }
}
