/*
 * Turns a FeatureFlagsModel reply into an OrgApBindConfig for the optional callback, and logs and
 * forwards failures. Boxed fields of the reply are copied only when non-null, so absent values
 * keep OrgApBindConfig's own initial values, while label and description are copied even when
 * null.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.bean.OrgApBindConfig;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

public final class OrgApBindConfigListener extends LoadListener {
    final ApDeviceService outer;
    final AsyncCallback listener;

    public OrgApBindConfigListener(ApDeviceService apDeviceService, AsyncCallback dataCallback3) {
        this.outer = apDeviceService;
        this.listener = dataCallback3;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FeatureFlagsModel model = (FeatureFlagsModel) result;
        // Stays null for a null reply, so the callback then receives null rather than an empty
        // config.
        OrgApBindConfig orgApBindConfig = null;
        if (model != null) {
            orgApBindConfig = new OrgApBindConfig();
            if (model.enabled != null) {
                orgApBindConfig.hasBinded = model.enabled;
            }
            // Copied without a check, so a null label or description replaces the config's initial
            // value with null.
            orgApBindConfig.ssid = model.label;
            if (model.count != null) {
                orgApBindConfig.connectWifiScope = model.count;
            }
            orgApBindConfig.connectWifiScopeText = model.description;
            if (model.optionA != null) {
                orgApBindConfig.hasHideDepts = model.optionA;
            }
            if (model.optionB != null) {
                orgApBindConfig.stationAuthorizedOn = model.optionB;
            }
            if (model.optionC != null) {
                orgApBindConfig.stationAuthorizedAllowed = model.optionC;
            }
        }
        // The config itself, possibly null, is appended to the log message.
        AlphaLogger.logMessage("ApDeviceService", CommonUtils.getAppendString("queryOrgApBindConfig success, model = ", orgApBindConfig));
        if (this.listener != null) {
            this.listener.onDataReceived(orgApBindConfig);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AlphaLogger.logMessage("ApDeviceService", AppStringUtils.concat("queryOrgApBindConfig code = ", code, ", reason = ", reason));
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }
}
