/*
 * Callback for the alias contact search. Each group is added to the query's results. Only a
 * "wukong_user" group, with the view active and the query valid, changes the presenter. A short
 * page marks alias results as done (state 1); a full page moves pageOffset on. The list is then
 * handled as alias contacts, and the round either loads more or ends, depending on resultCount.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.List;
import java.util.Map;

final class ContactSearchPresenter$18 extends ContactGroupCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$18(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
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
        if (this.presenter.searchView.isActive()) {
            // Other groups are only logged. searchState is unchanged and finishRound is not called
            // for them.
            if (!"wukong_user".equals(group)) {
                SearchLogger.log("search", "[Contact]searchAlias not wukong", new Object[0]);
            } else if (this.queryLog.isValid()) {
                // A null list or fewer than pageSize items means no further alias pages. With
                // pageSize 20, 12 items set state 1, while exactly 20 items move pageOffset from 0
                // to 20.
                if (list == null || list.size() < this.presenter.pageSize) {
                    this.presenter.searchState = 1;
                    ContactSearchPresenter.prepareAliasMore(this.presenter, 0);
                    this.presenter.updateState();
                } else {
                    ContactSearchPresenter contactSearchPresenter = this.presenter;
                    contactSearchPresenter.pageOffset = contactSearchPresenter.pageSize + contactSearchPresenter.pageOffset;
                }
                // handleAliasContacts runs after the paging step, so the pageOffset in the log
                // line below already includes this page.
                ContactSearchPresenter.handleAliasContacts(this.presenter, list, this.queryLog.getKeyword(), this.queryLog.getSearchType());
                SearchLogger.log("search", "[Contact]searchAlias %d %d %d", Integer.valueOf(this.presenter.pageOffset), Integer.valueOf(this.presenter.resultCount), Integer.valueOf(this.presenter.searchState));
                // loadMore is chosen only when resultCount is strictly greater than
                // maxResultCount; equal counts end the round.
                if (this.presenter.resultCount > this.presenter.maxResultCount) {
                    ContactSearchPresenter.prepareAliasPage(this.presenter, 0);
                    this.presenter.loadMore();
                } else {
                    this.presenter.finishRound();
                }
            }
        }
    }
}
