package unnamed;

/** The style of an action sheet's title row: secondary text. */
public class TitleItemProps extends ActionSheetItemStyle {
    @Override
    public int getTextColorRes() {
        return R.color.ui_common_gray2_color;
    }
}
