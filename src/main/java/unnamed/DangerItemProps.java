package unnamed;

/** The style of an action sheet's row that ends something: red text. */
public class DangerItemProps extends ActionSheetItemStyle {
    @Override
    public int getTextColorRes() {
        return R.color.ui_common_red1_color;
    }
}
