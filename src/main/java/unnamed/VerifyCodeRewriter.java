/*
 * Prepares the verify-code page's intent. It splits a phone given as area-dash-number, passes the
 * target and temp code, says no SMS has been sent yet, and asks for device security only when the
 * target is "login".
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class VerifyCodeRewriter  implements IntentRewriter {
    final String phoneWithArea;
    final String target;
    final String tempCode;

    public VerifyCodeRewriter(String phoneWithArea, String target, String tempCode) {
        this.phoneWithArea = phoneWithArea;
        this.target = target;
        this.tempCode = tempCode;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (!TextUtils.isEmpty(phoneWithArea)) {
            String[] phoneParam = phoneWithArea.split("-");
            // Exactly one dash is required; for example, "86-12345" sets areaCode "86" and phone
            // "12345", while other forms set neither.
            if (phoneParam.length == 2) {
                intent.putExtra("areaCode", phoneParam[0]);
                intent.putExtra("phone", phoneParam[1]);
            }
        }
        intent.putExtra("TARGET", this.target);
        intent.putExtra("intent_key_verify_code_sent_already", false);//短信未发出
        intent.putExtra("tempCode", tempCode);
        // equals is called on the literal, so a null target gives false; only "login" gives true.
        intent.putExtra("deviceSecurity", "login".equals(this.target));
        return intent;
    }
}
