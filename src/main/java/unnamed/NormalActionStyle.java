package unnamed;

/**
 * The style of an ordinary action row of an action sheet.
 */
public class NormalActionStyle extends ActionSheetItemStyle {
}
