/*
 * Callback for the search of friends by organization name. Each group is added to the query's
 * results. Only a "friend_org_name" group, with the view active and the query valid, changes the
 * presenter. A short page sets state 3; a full page moves pageOffset on. The contacts are handled
 * with source OrgNameSearch, and the round loads more or ends, depending on resultCount.
 */
package unnamed;

import com.alibaba.android.search.ContactSource;
import com.pnf.dex2jar6;

import java.util.List;
import java.util.Map;

final class ContactSearchPresenter$23 extends ContactGroupCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$23(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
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
        appendResults(list, false);
        if (this.presenter.searchView.isActive() && "friend_org_name".equals(group) && this.queryLog.isValid()) {
            // A null list or fewer than pageSize items is the last page. With pageSize 20, 7 items
            // set state 3, while 20 items add 20 to pageOffset.
            if (list == null || list.size() < this.presenter.pageSize) {
                this.presenter.searchState = 3;
                this.presenter.updateState();
                ContactSearchPresenter.prepareOrgMore(this.presenter, 0);
            } else {
                ContactSearchPresenter contactSearchPresenter = this.presenter;
                contactSearchPresenter.pageOffset = contactSearchPresenter.pageSize + contactSearchPresenter.pageOffset;
            }
            // handleContacts runs after the paging step, so the logged pageOffset already includes
            // this page.
            ContactSearchPresenter.handleContacts(this.presenter, this.queryLog.getKeyword(), this.queryLog.getSearchType(), list, ContactSource.OrgNameSearch);
            SearchLogger.log("search", "[Contact]searchFriendsByOrgName %d %d %d", Integer.valueOf(this.presenter.pageOffset), Integer.valueOf(this.presenter.resultCount), Integer.valueOf(this.presenter.searchState));
            // loadMore needs resultCount strictly above maxResultCount and returns before
            // finishRound.
            if (this.presenter.resultCount > this.presenter.maxResultCount) {
                ContactSearchPresenter.prepareOrgPage(this.presenter, 0);
                this.presenter.loadMore();
                return;
            }
            this.presenter.finishRound();
        }
    }
}
