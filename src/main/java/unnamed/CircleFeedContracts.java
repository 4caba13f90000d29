package unnamed;

/** The circle feed's contract: the presenter side that a feed's views are handed. */
public interface CircleFeedContracts {

    interface Presenter extends BasePresenter {
    }
}
