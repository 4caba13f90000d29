/*
 * Callback for the local-contact search. Each group is tracked under "qt_local_contact" and added
 * to the query's results. Only a "local_contact" group, with the view active and the query valid,
 * changes the presenter. A short page sets state 9; a full page moves pageOffset on. The contacts
 * are passed to handleLocalContacts, and the round loads more or ends, depending on resultCount.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.List;
import java.util.Map;

final class ContactSearchPresenter$22 extends ContactGroupCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$22(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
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
        PerfTracker.track("qt_local_contact");
        appendResults(list, false);
        if (this.presenter.searchView.isActive() && "local_contact".equals(group) && this.queryLog.isValid()) {
            // A null list or fewer than pageSize items is the last page. With pageSize 20, 20
            // items move pageOffset from 0 to 20.
            if (list == null || list.size() < this.presenter.pageSize) {
                this.presenter.searchState = 9;
                // Here updateState runs before prepareLocalMore, the reverse of the order in the
                // alias and common-contact callbacks.
                this.presenter.updateState();
                ContactSearchPresenter.prepareLocalMore(this.presenter, 0);
            } else {
                ContactSearchPresenter contactSearchPresenter = this.presenter;
                contactSearchPresenter.pageOffset = contactSearchPresenter.pageSize + contactSearchPresenter.pageOffset;
            }
            ContactSearchPresenter.handleLocalContacts(this.presenter, this.queryLog.getKeyword(), this.queryLog.getSearchType(), list);
            SearchLogger.log("search", "[Contact]searchLocalContacts %d %d %d", Integer.valueOf(this.presenter.pageOffset), Integer.valueOf(this.presenter.resultCount), Integer.valueOf(this.presenter.searchState));
            // loadMore needs resultCount strictly above maxResultCount and returns before
            // finishRound.
            if (this.presenter.resultCount > this.presenter.maxResultCount) {
                ContactSearchPresenter.prepareLocalPage(this.presenter, 0);
                this.presenter.loadMore();
                return;
            }
            this.presenter.finishRound();
        }
    }
}
