package unnamed;

/**
 * The style of an action sheet item whose action destroys something (deleting, leaving): the
 * item builder shows such an item as a warning.
 */
public class DestructiveActionStyle extends ActionSheetItemStyle {
    @Override
    public int getTextColorRes() {
        return R.color.ui_common_red1_color;
    }
}
