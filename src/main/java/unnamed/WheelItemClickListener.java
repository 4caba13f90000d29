package unnamed;

/** Told when an item of a wheel view is tapped; a listener overrides only what it needs. */
public interface WheelItemClickListener<T> {
    default void onItemClick(int position, T data) {
    }
}
