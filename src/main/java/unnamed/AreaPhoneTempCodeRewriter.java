/*
 * Copies an area code, a phone number and a temp code, fixed when the rewriter is built, into the
 * navigation intent as string extras. onIntentRewrite returns that same intent for the navigator
 * to start.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class AreaPhoneTempCodeRewriter implements IntentRewriter {
    final String areaCode;
    final String phone;
    final String tempCode;

    public AreaPhoneTempCodeRewriter(String areaCode, String phone, String tempCode) {
        this.areaCode = areaCode;
        this.phone = phone;
        this.tempCode = tempCode;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("phone", phone);
        intent.putExtra("tempCode", tempCode);
        return intent;
    }
}
