/*
 * Maps organization auth levels 1 to 3 to a certification icon drawable. Level 1 is orange and
 * levels 2 and 3 use the theme color.
 */
package unnamed;

public final class OrgAuthBadge {
	public static boolean isValidAuthLevel(int orgAuthLevel) {
		// Accepts exactly the levels that getBadge draws.
		return orgAuthLevel > 0 && orgAuthLevel <= 3;
	}

	public static IconFontDrawable getBadge(int orgAuthLevel) {
		IconFontDrawable badge = null;
		// Any other level, including 0 and negative values, returns null.
		switch (orgAuthLevel) {
		case 1:
			badge = new IconFontDrawable(ResourceUtils.getString(R.string.icon_certification_f), ResourceUtils.getColor(R.color.ui_common_orange_icon_bg_color));
			break;
		case 2:
			badge = new IconFontDrawable(ResourceUtils.getString(R.string.icon_certification_f), ResourceUtils.getColor(R.color.ui_common_theme_bg_color));
			break;
		case 3:
			badge = new IconFontDrawable(ResourceUtils.getString(R.string.icon_certification_f), ResourceUtils.getColor(R.color.ui_common_theme_bg_color));
			break;
		default:
			break;
		}
		return badge;
	}
}
