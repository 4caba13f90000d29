/*
 * Maps an integer certification level to one of four badge looks supplied by a pluggable
 * StyleProvider, then applies that look's background, text colour and text. setAuthLevel picks the
 * look and draws it. setStyleProvider swaps the provider and redraws at the stored level, so the
 * two calls may come in either order. In the default provider all four looks share the text colour
 * and differ in background and label; three of them share the icon.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The badge of an organisation's certification level: 0 not certified, 1 basic, 2 middle,
 * 3 senior. Its background, icon, label and text colour come from the style provider; without
 * one the badges of the organisation pages are used.
 */
public class OrgCertificationView extends TextView {

    /** Gives the badge's look for each level. */
    public interface StyleProvider {

        /** A badge look: background drawable, icon-font string, label string and text colour. */
        final class Style {
            /**
             * Plain resource ids; they are resolved only when setAuthLevel applies the style.
             */
            public final int backgroundResId;
            public final int iconResId;
            public final int labelResId;
            public final int textColorResId;

            public Style(int backgroundResId, int iconResId, int labelResId, int textColorResId) {
                this.backgroundResId = backgroundResId;
                this.iconResId = iconResId;
                this.labelResId = labelResId;
                this.textColorResId = textColorResId;
            }
        }

        /**
         * One getter is called on each setAuthLevel, so a provider may build a fresh Style every
         * time, as the default provider does.
         */
        Style getSeniorStyle();

        Style getMiddleStyle();

        Style getBasicStyle();

        Style getUnauthStyle();
    }

    /**
     * Used until a provider is set and whenever null is passed; each getter creates a new Style.
     */
    private static final StyleProvider DEFAULT_STYLES = new StyleProvider() {
        @Override
        public Style getSeniorStyle() {
            return new Style(R.drawable.bg_corner_profile_certification_adv, R.string.icon_certification_f,
                    R.string.dt_orgnization_auth_level_senior, R.color.ui_common_white1_color);
        }

        @Override
        public Style getMiddleStyle() {
            return new Style(R.drawable.bg_corner_profile_certification_mid, R.string.icon_certification_f,
                    R.string.dt_orgnization_auth_level_middle, R.color.ui_common_white1_color);
        }

        @Override
        public Style getBasicStyle() {
            return new Style(R.drawable.bg_corner_profile_certification_pry, R.string.icon_certification_f,
                    R.string.dt_orgnization_auth_level_basic, R.color.ui_common_white1_color);
        }

        @Override
        public Style getUnauthStyle() {
            return new Style(R.drawable.bg_corner_profile_certification_no_auth, R.string.icon_question_fill,
                    R.string.dt_orgnization_auth_level_unauth, R.color.ui_common_white1_color);
        }
    };

    private StyleProvider styleProvider = DEFAULT_STYLES;
    /**
     * Stored so a later provider change can redraw the badge at the same level; it is 0 (the
     * uncertified look) until set.
     */
    private int authLevel;

    public OrgCertificationView(Context context) {
        super(context);
    }

    public OrgCertificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgCertificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStyleProvider(StyleProvider provider) {
        // Null restores the defaults, so the view is never left without a provider.
        styleProvider = provider != null ? provider : DEFAULT_STYLES;
        setAuthLevel(authLevel);
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(int level) {
        authLevel = level;
        StyleProvider.Style style;
        // Levels above 3 also get the senior look, and 0 or negatives get the uncertified one; for
        // example, 5 gives senior and -1 gives uncertified.
        if (level >= 3) {
            style = styleProvider.getSeniorStyle();
        } else if (level == 2) {
            style = styleProvider.getMiddleStyle();
        } else if (level == 1) {
            style = styleProvider.getBasicStyle();
        } else {
            style = styleProvider.getUnauthStyle();
        }
        setBackgroundResource(style.backgroundResId);
        setTextColor(getResources().getColor(style.textColorResId));
        // The text is the icon string, a space, then the label, so the icon leads the label inside
        // the same TextView.
        setText(getResources().getString(style.iconResId) + " " + getResources().getString(style.labelResId));
    }
}
