package com.alibaba.android.user.profile.namecard;

import com.pnf.dex2jar1;

import unnamed.AppResources5;

/**
 * Gives the org certification badge its background, icon text, label and text colour for each
 * certification level.
 */
final class UserBusinessProfileActivityV2$10 implements OrgCertificationView.StyleProvider {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$10(UserBusinessProfileActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getSeniorStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // All four styles use the same white text colour. Only the background, icon and label
        // change with the level.
        return new OrgCertificationView.StyleProvider.Style(AppResources5.DrawableIds.bg_corner_profile_certification_adv, AppResources5.StringIds.icon_certification_f, AppResources5.StringIds.dt_orgnization_auth_level_senior, AppResources5.ColorIds.ui_common_white1_color);
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getMiddleStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(AppResources5.DrawableIds.bg_corner_profile_certification_mid, AppResources5.StringIds.icon_certification_f, AppResources5.StringIds.dt_orgnization_auth_level_middle, AppResources5.ColorIds.ui_common_white1_color);
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getBasicStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new OrgCertificationView.StyleProvider.Style(AppResources5.DrawableIds.bg_corner_profile_certification_pry, AppResources5.StringIds.icon_certification_f, AppResources5.StringIds.dt_orgnization_auth_level_basic, AppResources5.ColorIds.ui_common_white1_color);
    }

    @Override
    public final OrgCertificationView.StyleProvider.Style getUnauthStyle() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Unauthenticated is the only level that uses the question-mark icon instead of the
        // certification icon.
        return new OrgCertificationView.StyleProvider.Style(AppResources5.DrawableIds.bg_corner_profile_certification_no_auth, AppResources5.StringIds.icon_question_fill, AppResources5.StringIds.dt_orgnization_auth_level_unauth, AppResources5.ColorIds.ui_common_white1_color);
    }
}
