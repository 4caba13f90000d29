/*
 * Callback for the conversation lookup used to find contacts outside known relations. With the
 * view active and the query valid, an empty reply sets state 4 and ends the round. Otherwise the
 * peer ids of matching conversations are collected into the presenter's peerIds, and
 * fetchPeerContacts continues the search. A failure sets state 4 and ends the round only while the
 * view is active.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar6;

import java.util.List;

final class ContactSearchPresenter$2 extends ContactSearchCallback {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$2(ContactSearchPresenter contactSearchPresenter, BaseSearchPresenter baseSearchPresenter, String keyWord, String searchType, SearchQueryLog searchQueryLog) {
        super(baseSearchPresenter, keyWord, searchType, searchQueryLog);
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        List<Conversation> list = (List) obj;
        if (this.presenter.searchView.isActive() && this.queryLog.isValid()) {
            // Null and empty replies are treated the same.
            if (list == null || list.isEmpty()) {
                SearchLogger.log("search", "[Contact]conversations empty", new Object[0]);
                this.presenter.searchState = 4;
                this.presenter.updateState();
                this.presenter.finishRound();
                return;
            }
            for (Conversation conversation : list) {
                // A peer id is kept only when the conversation is non-null, has NORMAL status and
                // type 1, and its tag is 0, 4 or 9.
                if (!(conversation == null || conversation.status() != Conversation.ConversationStatus.NORMAL || conversation.type() != 1 || (conversation.tag() != 0 && conversation.tag() != 4 && conversation.tag() != 9))) {
                    this.presenter.peerIds.add(conversation.getPeerId());
                }
            }
            // fetchPeerContacts runs even when no conversation passed the filter, leaving peerIds
            // without new entries.
            this.presenter.fetchPeerContacts();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        SearchLogger.log("search", AppStringUtils.join(new String[]{"searchNonRelationContacts exception", code, reason}), new Object[0]);
        // Unlike onDataReceived, the exception path does not check the query's validity.
        if (this.presenter.searchView.isActive()) {
            this.presenter.searchState = 4;
            this.presenter.updateState();
            this.presenter.finishRound();
        }
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }
}
