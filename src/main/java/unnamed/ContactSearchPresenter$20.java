/*
 * Callback for the local friend search. Each group is added to the query's results. A "friend"
 * group, with the view active and the query valid, is handled as follows. An empty one switches to
 * the remote friend search with no state change. A short page sets state 12; a full page moves
 * pageOffset on. The friends are then handled with source Friend, and the round loads more or
 * ends, depending on resultCount.
 */
package unnamed;

import com.alibaba.android.search.ContactSource;
import com.pnf.dex2jar6;

import java.util.List;
import java.util.Map;

final class ContactSearchPresenter$20 extends ContactGroupCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$20(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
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
        if (this.presenter.searchView.isActive() && "friend".equals(group) && this.queryLog.isValid()) {
            // An empty local friend result goes to searchRemoteFriendsInit and returns, skipping
            // the paging, handleContacts and finishRound steps.
            if (list == null || list.isEmpty()) {
                SearchLogger.log("search", "[Contact] init remote friend search", new Object[0]);
                ContactSearchPresenter.searchRemoteFriendsInit(this.presenter);
                return;
            }
            // Reached only with a non-empty list. Fewer than pageSize items, for example 3 with
            // pageSize 20, sets state 12.
            if (list == null || list.size() < this.presenter.pageSize) {
                this.presenter.searchState = 12;
                ContactSearchPresenter.prepareFriendMore(this.presenter, 0);
                this.presenter.updateState();
            } else {
                ContactSearchPresenter contactSearchPresenter = this.presenter;
                contactSearchPresenter.pageOffset = contactSearchPresenter.pageSize + contactSearchPresenter.pageOffset;
            }
            ContactSearchPresenter.handleContacts(this.presenter, this.queryLog.getKeyword(), this.queryLog.getSearchType(), list, ContactSource.Friend);
            SearchLogger.log("search", "[Contact]searchFriends %d %d %d", Integer.valueOf(this.presenter.pageOffset), Integer.valueOf(this.presenter.resultCount), Integer.valueOf(this.presenter.searchState));
            // loadMore needs resultCount strictly above maxResultCount, and it returns before
            // finishRound.
            if (this.presenter.resultCount > this.presenter.maxResultCount) {
                ContactSearchPresenter.prepareFriendPage(this.presenter, 0);
                this.presenter.loadMore();
                return;
            }
            this.presenter.finishRound();
        }
    }
}
