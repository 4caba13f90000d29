package unnamed;

/** What a row of the name-card editor tells its screen. */
public interface NameCardItemContract {

    interface ActionListener {
        void onAction();
    }
}
