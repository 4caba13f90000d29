/*
 * Click handler for the industry row. It reports a click tagged "industry", adding the profile's
 * state code and its mobile number passed through DeviceIdProvider.encode. It then navigates from
 * the owning activity to the organization-type selection page, handing over a bundle that turns
 * the hot-industry tip off.
 */
package com.alibaba.android.user.profile.editprofile;

import android.os.Bundle;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundleNavigationCallback;
import unnamed.DeviceIdProvider;
import unnamed.ContactLogger;

final class EditProfileActivity$2 implements View.OnClickListener {
    final EditProfileActivity profileActivity;

    EditProfileActivity$2(EditProfileActivity editProfileActivity) {
        this.profileActivity = editProfileActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // When the profile is not loaded yet, the map stays empty, so the click is still reported,
        // just without country and phone.
        Map<String, String> utParams = new HashMap<>();
        if (this.profileActivity.profile != null) {
            utParams.put("country_id", this.profileActivity.profile.stateCode);
            utParams.put("phone", DeviceIdProvider.encode(this.profileActivity.profile.mobile));
        }
        DoraemonUT.uploadClickPropsWithSpmD(v, "industry", utParams, "industry");
        Bundle bundle = new Bundle();
        // Only the tip flag is set, and false hides the tip; the bundle reaches the navigator
        // through BundleNavigationCallback.
        bundle.putBoolean("intent_key_show_hot_industry_tip", false);
        EditProfileActivity activity = this.profileActivity;
        // A null activity is logged instead of navigated from.
        if (activity == null) {
            ContactLogger.info("UserNavigator", "nav2SelectOrgIndustryPage, activity == null", new Object[0]);
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to("https://app.example/select_org_type.html", new BundleNavigationCallback(bundle));
        }
    }
}
