/*
 * Callback for the remote friend search. Its friends are added to the query's results through the
 * three-argument appendResults. With the view active and the query valid, the friends are handled
 * with source Friend. State 12 is then set, and the round loads more or ends, depending on
 * resultCount. A failure is tracked, reported or logged depending on a feature switch, and sets
 * state 12 and ends the round while the view is active.
 */
package unnamed;

import com.alibaba.android.search.ContactSource;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.pnf.dex2jar6;

import java.util.HashMap;
import java.util.Map;

final class ContactSearchPresenter$21 extends ContactSearchCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$21(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
        super(baseSearchPresenter, keyWord, searchType, searchQueryLog);
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        RemoteFriendResult remoteFriendResult = (RemoteFriendResult) obj;
        PerfTracker.track("qt_remote_friend");
        // The friend list is taken from the result object, so a null result passes null to
        // appendResults.
        appendResults(remoteFriendResult == null ? null : remoteFriendResult.friends, null, true);
        if (this.presenter.searchView.isActive() && this.queryLog.isValid()) {
            ContactSearchPresenter.handleRemoteFriends(this.presenter, this.queryLog.getKeyword(), this.queryLog.getSearchType(), remoteFriendResult != null ? remoteFriendResult.friends : null, ContactSource.Friend);
            // State 12 is set after every valid remote reply, however many friends came back.
            this.presenter.searchState = 12;
            this.presenter.updateState();
            ContactSearchPresenter.prepareRemoteFriendPage(this.presenter, 0);
            SearchLogger.log("search", "[Contact]searchRemoteFriend %d %d %d", Integer.valueOf(this.presenter.pageOffset), Integer.valueOf(this.presenter.resultCount), Integer.valueOf(this.presenter.searchState));
            // loadMore needs resultCount strictly above maxResultCount and returns before
            // finishRound.
            if (this.presenter.resultCount > this.presenter.maxResultCount) {
                ContactSearchPresenter.prepareRemoteFriendMore(this.presenter, 0);
                this.presenter.loadMore();
                return;
            }
            this.presenter.finishRound();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Tracked on failure as well, so "qt_remote_friend" is recorded for both outcomes.
        PerfTracker.track("qt_remote_friend");
        // With the switch on, the failure goes through reportFailure and a SearchClickLogger call
        // with the query's search type. With it off, only a map holding code, the formatted
        // message and the FRIEND type code is logged.
        if (SearchFeatureSwitch.isRemoteFailureReportEnabled()) {
            String value = SearchLogConsts.SearchTypeCode.FRIEND.getValue();
            String format = String.format("searchRemoteFriend: %s", new Object[]{reason});
            reportFailure(true, code, format);
            SearchClickLogger.log(this.queryLog.getSearchType(), value, code, format);
        } else {
            Map hashMap = new HashMap();
            hashMap.put("code", code);
            hashMap.put("message", String.format("searchRemoteFriend: %s", new Object[]{reason}));
            hashMap.put("type", SearchLogConsts.SearchTypeCode.FRIEND.getValue());
            SearchClickLogger.log(hashMap);
        }
        SearchLogger.log("search", "[Contact]remote friend search exception %s %s", code, reason);
        // Only the view state is checked here, not the query's validity.
        if (this.presenter.searchView.isActive()) {
            this.presenter.searchState = 12;
            this.presenter.updateState();
            this.presenter.finishRound();
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }
}
