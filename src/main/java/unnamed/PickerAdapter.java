package unnamed;

/** Hears a picker's selection per column and sizes its columns; width 0 lets a column share the row equally. */
public abstract class PickerAdapter {

    public abstract void onItemSelected(int selectedIndex, int component);

    public int getColumnWidth(int component) {
        return 0;
    }
}
