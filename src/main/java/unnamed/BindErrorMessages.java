/*
 * Turns a device's bind or activation result code into the text shown to the user. The ResultModel
 * overload copies code and reason into an ActiveResult and delegates, so both paths share one
 * table. Eight fixed negative codes pick string resources. Any other code, including null,
 * "Success" or "Fail", returns the model's own message unchanged.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingbox.btinterface.BleInterface;

public class BindErrorMessages {

    /** The message for a device's answer to a connect or handshake: its code, with its reason as the message. */
    public static String getErrorMessage(Context context, BleInterface.ResultModel model) {
        BleInterface.ActiveResult result = new BleInterface.ActiveResult();
        result.code = model.code;
        result.message = model.reason;
        return getErrorMessage(context, result);
    }

    /**
     * Codes are compared with the constant first, so a null code does not throw. For "-3" the
     * no_server resource is returned, while "Fail" with message "request time out!" yields that
     * message, and a null message stays null.
     */
    public static String getErrorMessage(Context context, BleInterface.ActiveResult model) {
        String message;
        if ("-1".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_wifi_timeout);
        } else if ("-2".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_no_network);
        } else if ("-3".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_no_server);
        } else if ("-4".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_login_fail);
        } else if ("-5".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_active_fail);
        } else if ("-6".equals(model.code)) {
            message = context.getString(R.string.dt_door_guard_bind_error_bad_request);
        } else if ("-21".equals(model.code)) {
            message = context.getString(R.string.dt_smart_device_config_wire_not_plugged_in);
        } else if ("-22".equals(model.code)) {
            message = context.getString(R.string.dt_smart_device_config_network_unavailable);
        } else {
            message = model.message;
        }
        return message;
    }
}
