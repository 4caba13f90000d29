/*
 * Records a sign-up click event with the country and phone, then calls the activity's sign-up
 * handler.
 */
package com.alibaba.android.user.login;

import android.view.View;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceIdProvider;

final class SignUpWithPwdActivity$3 implements View.OnClickListener {
    final SignUpWithPwdActivity activity;

    SignUpWithPwdActivity$3(SignUpWithPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("country_id", activity.areaCode);
        String phone = null;
        // When the phone is locked, the phone entry is put as null rather than left out, so the
        // map always has both keys. Otherwise the typed text goes through DeviceIdProvider.encode
        // before upload.
        if (!activity.isPhoneLocked) {
            phone = DeviceIdProvider.encode(activity.phoneInput.getText().toString());
        }
        argsMap.put("phone", phone);
        DoraemonUT.uploadClickPropsWithSpmD(v, "signup", argsMap, "signup");
        SignUpWithPwdActivity.onSignUpClick(activity);
    }
}
