package unnamed;

/** Told when a wheel view's selected item changes. */
public interface WheelItemSelectListener {
    void onItemSelected(int position, Object data);
}
