/*
 * Receives the result of looking up an organisation's business number and shows a menu of call
 * types. After the user's choice, the callback answers QuickCallManager's pending MenuClickAdapter
 * at most once. A valid number adds a business-number entry after the system-phone entry. A failed
 * lookup shows the system phone alone. A click passes the entry's CallTypeEnum value to the
 * adapter. A cancelled dialog, or no dialog at all, calls onCancel.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.sdk.idl.model.CallTypeEnum;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.ArrayList;
import java.util.List;

/**
 * With the organisation's business numbers known, offers how to call the number: the system phone,
 * and the business number when the organisation has a valid one. The choice answers the pending query.
 */
public final class CallSelectionCallback implements AsyncCallback<TelBizNumInfo> {
    private final QuickCallManager manager;
    private final Activity activity;
    private final UserIdentityObject user;
    private final TelQuickStartSource source;
    private final Bundle extras;

    public CallSelectionCallback(QuickCallManager manager, Activity activity, UserIdentityObject user,
                                 TelQuickStartSource source, Bundle extras) {
        this.manager = manager;
        this.activity = activity;
        this.user = user;
        this.source = source;
        this.extras = extras;
    }

    @Override
    public void onDataReceived(TelBizNumInfo info) {
        // Example: a null info, or an info whose mBeValid is false, gives a one-entry menu holding
        // only the system phone.
        showMenu(info != null && info.mBeValid);
    }

    @Override
    public void onProgress(TelBizNumInfo data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        // A failed lookup is not reported to the user. The menu still offers the system phone.
        showMenu(false);
    }

    private void showMenu(boolean withBizNumber) {
        List<MenuDialog.MenuWrapper> list = new ArrayList<>();
        list.add(entry(R.string.tele_conf_menu_phone, CallTypeEnum.TYPE_SYS.valueOf()));
        if (withBizNumber) {
            list.add(entry(R.string.tele_conf_menu_biz_number, CallTypeEnum.TYPE_BIZ.valueOf()));
        }
        CallMenuManager menuManager = new CallMenuManager(activity);
        // The dialog's title is the callee's mobile number, or null when there is no user.
        menuManager.showMenu(user == null ? null : user.mobile, list, source);
        MenuDialog dialog = menuManager.getDialog();
        // getDialog stays null when showMenu returned early because the activity was not alive.
        // Cancelling here means the pending query still gets an answer.
        if (dialog == null) {
            cancel();
            return;
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancel();
            }
        });
    }

    private MenuDialog.MenuWrapper entry(int textRes, final int callType) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(0, textRes);
        wrapper.clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The adapter is read and the field cleared before it is called. A later click or
                // cancel on the same query then finds null and cannot call the adapter twice. With
                // nothing pending, only manager.started is reset.
                MenuClickAdapter adapter = manager.pendingAdapter;
                manager.pendingAdapter = null;
                if (adapter != null) {
                    adapter.onMenuClick(callType);
                } else {
                    manager.started = false;
                }
            }
        };
        return wrapper;
    }

    /**
     * Follows the same hand-off as a menu click, but ends in onCancel instead of onMenuClick.
     */
    private void cancel() {
        MenuClickAdapter adapter = manager.pendingAdapter;
        manager.pendingAdapter = null;
        if (adapter != null) {
            adapter.onCancel();
        } else {
            manager.started = false;
        }
    }
}
