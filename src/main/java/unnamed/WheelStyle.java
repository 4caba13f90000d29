package unnamed;

/** How a wheel view draws its items: how many show, their sizes and colours, the divider and looping. */
public class WheelStyle {
    public boolean loopEnabled;
    public boolean showDivider;
    public int visibleItemCount = 3;
    /** Text size of the items that are not selected, in pixels. */
    public int textSize;
    public int textColor;
    public int selectedTextSize;
    public int selectedTextColor;
    public int labelTextSize;
    /** Vertical padding of each item, in pixels. */
    public int itemPadding;
    public int backgroundColor;
    public boolean autoFit;
}
