package unnamed;

/**
 * The style of an explanatory row of an action sheet: smaller grey text.
 */
public class ShareConfAction extends ActionSheetItemStyle {
    @Override
    public int getTextColorRes() {
        return R.color.ui_common_gray2_color;
    }

    @Override
    public int getTextSize() {
        return R.dimen.dp12;
    }
}
