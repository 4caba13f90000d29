package unnamed;

/** Hands the name-card editor's loads and saves to its view. */
public class NameCardInfosPresenter {
    final NameCardInfosContract.InfosView view;

    public NameCardInfosPresenter(NameCardInfosContract.InfosView view) {
        this.view = view;
    }
}
