/*
 * Click handler for the confirm action. It reports a click tagged "confirm", adding the profile's
 * state code and encoded mobile number when a profile is loaded, and then calls access$17900 on
 * the activity.
 */
package com.alibaba.android.user.profile.editprofile;

import android.view.View;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceIdProvider;

final class EditProfileActivity$9 implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileActivity$9(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> utArgs = new HashMap<>();
        // Without a loaded profile the event is still sent, with empty params.
        if (this.activity.profile != null) {
            utArgs.put("country_id", this.activity.profile.stateCode);
            utArgs.put("phone", DeviceIdProvider.encode(this.activity.profile.mobile));
        }
        DoraemonUT.uploadClickPropsWithSpmD(v, "confirm", utArgs, "confirm");
        // Tracking runs first, so the click is reported even if this call fails.
        EditProfileActivity.access$17900(this.activity);
    }
}
