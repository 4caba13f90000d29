/*
 * Prepares the intent for the forgotten-password flow. It splits a phone given as area-dash-number
 * into two extras, sets TARGET to "forgetPwd" and says no SMS code has been sent yet.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class ForgetPwdRewriter implements IntentRewriter {

    final String phoneWithArea;

    public ForgetPwdRewriter(String phoneWithArea) {
        this.phoneWithArea = phoneWithArea;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        if (!TextUtils.isEmpty(phoneWithArea)) {
            // Only a value with exactly one dash is split. For example, "86-12345" gives areaCode
            // "86" and phone "12345", while "12345" or "1-2-3" adds neither extra.
            String[] phoneParam = phoneWithArea.split("-");
            if (phoneParam.length == 2) {
                intent.putExtra("areaCode", phoneParam[0]);
                intent.putExtra("phone", phoneParam[1]);
            }
        }
        intent.putExtra("TARGET", "forgetPwd");
        intent.putExtra("intent_key_verify_code_sent_already", false);//短信未发出
        return intent;
    }
}
