package unnamed;

/**
 * The look of an action sheet's row: colours and text sizes as resource ids. A style for a
 * particular row (a grey or a red entry) overrides the text colour.
 */
public class ActionSheetItemStyle {

    public int getTextColorRes() {
        return R.color.ui_common_level1_base_color;
    }

    public int getContentColor() {
        return getTextColorRes();
    }

    public int getIconColor() {
        return getTextColorRes();
    }

    public int getTextSize() {
        return R.dimen.dp16;
    }

    public int getFootnoteColor() {
        return R.color.ui_common_gray2_color;
    }

    public int getFootnoteSize() {
        return R.dimen.dp12;
    }
}
