/*
 * Static helpers for red packet screens: organization name and logo lookups for the current user,
 * time formatting, media id conversion, and feature switches. It also sends local broadcasts of
 * pick and send results, toggles the loading dialog, and formats money with two decimals.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

import java.math.BigDecimal;
import java.util.Iterator;

public final class RedPacketUtils {
    public static String getOrgName(long orgId) {
        String name = null;
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getProfile();
        // Scans every org of the current profile; the last entry with a matching orgId wins, and
        // null is returned without a profile or a match.
        if(profile != null && profile.orgEmployees != null) {
            Iterator iterator = profile.orgEmployees.iterator();

            while(iterator.hasNext()) {
                OrgEmployeeExtensionObject empInfo = (OrgEmployeeExtensionObject)iterator.next();
                if(orgId == empInfo.orgId) {
                    name = empInfo.orgName;
                }
            }
        }

        return name;
    }

    public static String getOrgLogo(long orgId) {
        String logo = null;

        try {
            OrgEmployeeExtensionObject org = ContactInterface.getInstance().getOrgEmployee(orgId);
            // Null unless the org, its detail and a logo media id are all present; any exception
            // is logged and also yields null.
            if(org != null && org.orgDetail != null && org.orgDetail.logoMediaId != null) {
                logo = org.orgDetail.logoMediaId;
            }
        } catch (Exception e) {
            Logger4.log("red_packets", null, AppStringUtils.concat(new String[]{"getOrgIcon failed, error=", e.getMessage()}));
        }

        return logo;
    }

    public static String formatDateTime(long ts) {
        String date = "";

        try {
            if(DateUtils.isToday(ts)) {
                // Flag 129 is FORMAT_SHOW_TIME with FORMAT_24HOUR, so today's times read like
                // 14:05 without a date.
                date = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), ts, 129);
            } else {
                // Flag 17 is FORMAT_SHOW_DATE with FORMAT_SHOW_TIME, showing both for other days;
                // on any exception "" is returned.
                date = DateUtils.formatDateTime(AppContextHolder.getInstance().getContext(), ts, 17);
            }
        } catch (Exception e) {
            Logger4.log("redpackets", null, AppStringUtils.concat(new String[]{"getDate failed, error=", e.getMessage()}));
        }

        return date;
    }

    public static String transferMediaId(String mediaId) {
        try {
            mediaId = MediaIdManager.transferTo(mediaId, true);
        } catch (MediaIdEncodingException e) {
            // keep the id unchanged when it cannot be transferred
        }

        return mediaId;
    }

    public static boolean isPickToFestivalEnabled() {
        return ContactInterface.getInstance().getBooleanConfig("pick_red_packets_to_festival", true);
    }

    public static void broadcastPickStatusChange(Context context, String clusterId, int pickStatus) {
        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // process, under these action and extra keys.
        Intent intent = (new Intent("intent_action_pick_status_change")).putExtra("intent_key_cluster_id", clusterId).putExtra("intent_key_pick_status", pickStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void broadcastSendResult(Context context, int result, String callbackId) {
        Intent intent = (new Intent("intent_action_send_result")).putExtra("intent_key_send_result", result).putExtra("intent_key_callback_id", callbackId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void showLoadingDialog2(Activity act) {
        // Does nothing for an invalid activity or one not extending the base activity class.
        if(AppUtils.isValid(act) && act instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity)act).showLoadingDialog();
        }

    }

    public static void dismissLoadingDialog2(Activity act) {
        if(AppUtils.isValid(act) && act instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity)act).dismissLoadingDialog();
        }

    }

    public static boolean isTransferEnabled() {
        // Off unless the "im" config turns it on.
        return MainModuleInterface.getInstance().getBooleanConfig("im", "red_envelope_transfer", false);
    }

    public static boolean isNoSignCheckDisabled() {
        // Returns the switch value as it is, true unless the switch sets it false.
        boolean localEnabled = SwitchConfigManager.getInstance().getBooleanConfig("f_readpacket_no_sign_check", true);
        return localEnabled;
    }

    public static String formatMoney(double number) {
        // Going through String.valueOf keeps the short decimal text, so 2.675 becomes "2.675"
        // rather than its longer binary expansion, and rounding acts on the visible digits.
        BigDecimal bigNum = new BigDecimal(String.valueOf(number));
        // Rounding mode 4 is ROUND_HALF_UP: 2.675 gives "2.68" and 3.0 gives "3.00".
        BigDecimal finalRes = bigNum.setScale(2, 4);
        return finalRes.toString();
    }
}
