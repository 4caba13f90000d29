package unnamed;

/** Hands the org picker's loads and searches to its view. */
public class NameCardOrgsPresenter {
    final NameCardOrgsContract.OrgsView view;

    public NameCardOrgsPresenter(NameCardOrgsContract.OrgsView view) {
        this.view = view;
    }
}
