/*
 * Callback for the recommended-contact query. Every loaded group is added to the query's results
 * and tracked under "qt_rec_contact". If the view is active and the query still valid, the rest of
 * the handling runs on a background task named after ContactSearchPresenter, through
 * ContactSearchPresenter$12$1. Load-state changes and multi-group results are ignored.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.List;
import java.util.Map;

final class ContactSearchPresenter$12 extends ContactGroupCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$12(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
        super(baseSearchPresenter, keyWord, searchType, searchQueryLog);
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void onLoadStateChanged(boolean canLoad) {
    }

    @Override
    public final void onGroupsLoaded(Map<String, List<Map<String, String>>> map) {
    }

    @Override
    public final void onGroupLoaded(String group, List<Map<String, String>> list) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        PerfTracker.track("qt_rec_contact");
        appendResults(list, false);
        if (this.presenter.searchView.isActive() && this.queryLog.isValid()) {
            // The task gets this callback so it can reach both the presenter and queryLog.
            AppUtils.newTask(ContactSearchPresenter.class.getSimpleName()).start(new ContactSearchPresenter$12$1(this, group, list));
        }
    }
}
