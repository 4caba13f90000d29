package unnamed;

import java.util.List;

/** The folder list (second version): its view shows the rows that its presenter loads. */
public interface DentryListContract {

    interface View extends BaseView<Presenter> {
        Presenter getPresenter();

        boolean isContextValid();

        void showDentries(List<DentryViewModel> dentries, boolean needRefresh);

        void refreshAll();

        void updateDentry(String dentryKey, DentryViewModel vm);

        void setViewMode(int viewMode);

        void setBizMode(int bizMode);

        void setAdmin(boolean isAdmin);
    }

    interface Presenter extends BasePresenter {
        /** The entry of a row's key, or null when the list holds none. */
        DentryWrapper getDentryWrapper(String dentryKey);
    }
}
