/*
 * Handles the reply to the search for the current user. The one returned user object is added to
 * the query's results. If the view is active and the query is still valid, the object gets an
 * explanation text and is added to the presenter's recommendList, and the round ends with
 * searchState 7. A failure also sets state 7, ends the round and reports the failure.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.idl.object.SearchExtra2OrgModel;
import com.alibaba.android.search.model.idl.objects.UserIntimacyPushObject;
import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar6;

import java.util.Collections;

final class ContactSearchPresenter$1 extends ContactSearchCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$1(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
        super(baseSearchPresenter, keyWord, searchType, searchQueryLog);
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        boolean hasObject = true;
        UserIntimacyPushObject userIntimacyPushObject = (UserIntimacyPushObject) obj;
        // A null reply is passed on as null, not as an empty list. A non-null reply becomes a
        // one-element list.
        appendResults(userIntimacyPushObject == null ? null : Collections.singletonList(userIntimacyPushObject), false);
        // Only the appended results survive when the view is inactive or the query log is no
        // longer valid; searchState and recommendList are left alone.
        if (this.presenter.searchView.isActive() && this.queryLog.isValid()) {
            // Without an Android context the explanation string can't be loaded, so the object is
            // not added to recommendList. The log line and the end of the round still run.
            if (!(Doraemon.getContext() == null || userIntimacyPushObject == null)) {
                userIntimacyPushObject.searchExtra2OrgModel = new SearchExtra2OrgModel();
                userIntimacyPushObject.searchExtra2OrgModel.explain = String.format(Doraemon.getContext().getString(R.string.dt_me_chat_explain), new Object[]{this.queryLog.getKeyword()});
                // The formatted explanation, which embeds the keyword, is passed to
                // SearchTextUtils.ellipsize with the keyword and a limit of 40.
                userIntimacyPushObject.searchExtra2OrgModel.explain = SearchTextUtils.ellipsize(userIntimacyPushObject.searchExtra2OrgModel.explain, this.queryLog.getKeyword(), 40);
                userIntimacyPushObject.searchCallbackMode = "recal";
                this.presenter.recommendList.add(userIntimacyPushObject);
            }
            Object[] args = new Object[1];
            if (userIntimacyPushObject == null) {
                hasObject = false;
            }
            // The logged flag is 1 when a user object arrived and 0 for a null reply.
            args[0] = Integer.valueOf(hasObject ? 1 : 0);
            SearchLogger.log("search", "[Contact]searchMe:%s", args);
            this.presenter.searchState = 7;
            this.presenter.finishRound();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Unlike onDataReceived, this path does not check whether the view is active or the query
        // valid before changing searchState.
        SearchLogger.log("search", "[Contact]searchMe.onException:%s,%s", code, reason);
        this.presenter.searchState = 7;
        this.presenter.finishRound();
        reportFailure(false, code, reason);
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }
}
