package unnamed;

/** Told when the calendar drawer's folder lists were rebuilt. */
public interface DrawerDataListener {
    void onDataChanged();
}
