/*
 * Supplies the four visual styles that OrgCertificationView asks for, one per organization
 * certification level: senior, middle, basic and unauthenticated. Each getter builds a new Style
 * from four Android resource ids: a background drawable, an icon string, a label string and a text
 * colour. The three certified levels share one icon and differ only in background and label.
 */
package com.alibaba.android.user.profile.namecard;

import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;

final class UserBusinessProfileActivityV2$10 implements OrgCertificationView.StyleProvider {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$10(UserBusinessProfileActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getSeniorStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(R.drawable.bg_corner_profile_certification_adv, R.string.icon_certification_f, R.string.dt_orgnization_auth_level_senior, R.color.ui_common_white1_color);
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getMiddleStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(R.drawable.bg_corner_profile_certification_mid, R.string.icon_certification_f, R.string.dt_orgnization_auth_level_middle, R.color.ui_common_white1_color);
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getBasicStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(R.drawable.bg_corner_profile_certification_pry, R.string.icon_certification_f, R.string.dt_orgnization_auth_level_basic, R.color.ui_common_white1_color);
    }

    /**
     * Besides its own background and label, this level uses icon_question_fill in place of
     * icon_certification_f. All four levels use the same colour, ui_common_white1_color.
     */
    @Override
    public final OrgCertificationView.StyleProvider.Style getUnauthStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(R.drawable.bg_corner_profile_certification_no_auth, R.string.icon_question_fill, R.string.dt_orgnization_auth_level_unauth, R.color.ui_common_white1_color);
    }
}
