package unnamed;

import android.text.TextUtils;

/**
 * An account authorisation result as the payment SDK gives it: resultStatus, memo and result,
 * the result holding "key=value" pairs joined by "&" (result_code, auth_code, alipay_open_id).
 */
public final class AlipayAuthResult {
    public String resultStatus;
    public String result;
    public String memo;
    public String resultCode;
    public String authCode;
    public String alipayOpenId;

    public AlipayAuthResult(String rawResult) {
        PayResult raw = new PayResult(rawResult);
        resultStatus = raw.resultStatus;
        result = raw.result;
        memo = raw.memo;
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1).replace("\"", "");
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }
}
