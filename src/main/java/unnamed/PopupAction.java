package unnamed;

/**
 * A button of a check-in pop-up.
 */
public class PopupAction {
    public String title;
}
