package unnamed;

/** Hands a customer that the list's user tapped to the screen that shows the list. */
public class ListActionListener extends CustomerSelectCallback {

    public ListActionListener(SelectModelListener listener) {
        super(listener);
    }
}
