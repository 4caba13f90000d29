/*
 * Maps a server error key to a localized tip string from the app resources by comparing it in turn
 * with fifteen fixed keys. An unknown key returns null, so callers need their own fallback
 * message.
 */
package unnamed;

import android.content.Context;

public final class SmartDeviceTips{

    /**
     * error must be non-null, because equals is called on it and a null key throws
     * NullPointerException; context is used only after a key matches. Matching is exact and
     * case-sensitive, e.g. "Device_offline" returns null.
     */
    public static String getErrorTip(Context context, String error){
        String errTag = null;
        if (error.equals("device_active_code_invalid")) {
            errTag = context.getString(R.string.dt_smart_device_active_code_invalid);
        } else if (error.equals("device_add_already")) {
            errTag = context.getString(R.string.dt_smart_device_add_already);
        } else if (error.equals("device_add_already_by_self")) {
            errTag = context.getString(R.string.dt_smart_device_add_already_by_self);
        } else if (error.equals("device_operator_not_in_org")) {
            errTag = context.getString(R.string.dt_smart_device_operator_not_in_org);
        } else if (error.equals("device_operator_not_admin")) {
            errTag = context.getString(R.string.dt_smart_device_operator_not_admin);
        } else if (error.equals("device_add_max_limit")) {
            errTag = context.getString(R.string.dt_smart_device_add_max_limit);
        } else if (error.equals("device_kickoff_msg")) {
            errTag = context.getString(R.string.dt_smart_device_kickoff_msg);
        } else if (error.equals("device_not_exist")) {
            errTag = context.getString(R.string.dt_smart_device_not_exist);
        } else if (error.equals("device_cannot_active_again")) {
            errTag = context.getString(R.string.dt_smart_device_cannot_active_again);
        } else if (error.equals("device_secret_invalid")) {
            errTag = context.getString(R.string.dt_smart_device_secret_invalid);
        } else if (error.equals("device_gen_max_limit")) {
            errTag = context.getString(R.string.dt_smart_device_gen_max_limit);
        } else if (error.equals("no_permission")) {
            errTag = context.getString(R.string.dt_smart_no_permission);
        } else if (error.equals("no_device")) {
            errTag = context.getString(R.string.dt_smart_no_device);
        } else if (error.equals("device_offline")) {
            errTag = context.getString(R.string.dt_smart_device_offline);
        } else if (error.equals("device_call_remote_timeout")) {
            errTag = context.getString(R.string.dt_smart_device_call_remote_timeout);
        }
        return errTag;
    }
}
