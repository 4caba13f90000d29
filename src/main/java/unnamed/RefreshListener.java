package unnamed;

/** Told when a list fragment of the home screen has refreshed its content. */
public interface RefreshListener {
    void onRefresh();
}
