/*
 * Background task that handles one contact group delivered to ContactSearchPresenter$12. It first
 * passes "wukong_user" or "task_recommend_contact" lists to their handlers. While the presenter is
 * at stage 2, it then reorders and validates recommendList. From the counts and load flags it
 * picks one of three next steps: a remote search, ending the round, or loading more. The presenter
 * fields it reads and writes (recommendList, pageOffset, searchState, cursor) are shared with the
 * other callbacks.
 */
package unnamed;

import com.alibaba.android.search.model.idl.objects.UserIntimacyPushObject;
import com.pnf.dex2jar6;

import java.util.List;

final class ContactSearchPresenter$12$1 implements Runnable {
    final ContactSearchPresenter$12 parent;
    final String val$group;
    final List val$list;

    ContactSearchPresenter$12$1(ContactSearchPresenter$12 callback, String group, List list) {
        this.parent = callback;
        this.val$group = group;
        this.val$list = list;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // Any other group name gets no handler but still goes through the stage check below.
        if ("wukong_user".equals(this.val$group)) {
            ContactSearchPresenter.handleWukongUsers(this.parent.presenter, this.val$list);
        } else if ("task_recommend_contact".equals(this.val$group)) {
            ContactSearchPresenter.handleTaskContacts(this.parent.presenter, this.val$list);
        }
        // At any stage other than 2, the task ends after the group handler.
        if (this.parent.presenter.stage == 2) {
            int validCount = 0;
            if (SearchFeatureSwitch.isContactRecommendEnabled() && !this.parent.presenter.recommendList.isEmpty()) {
                // Runs only when the first entry is the clicked user. The loop looks for a second,
                // different entry with the same uid. If one is found at index i, it is removed and
                // written over index 0. For example, [X1, Y, X2] with X1 and X2 sharing the
                // clicked uid becomes [X2, Y].
                if (this.parent.presenter.clickedUserId > 0 && this.parent.presenter.recommendList.size() > 0) {
                    UserIntimacyPushObject userIntimacyPushObject = this.parent.presenter.recommendList.get(0);
                    if (userIntimacyPushObject.uid == this.parent.presenter.clickedUserId) {
                        int recommendIndex = -1;
                        for (int i = 0; i < this.parent.presenter.recommendList.size(); i++) {
                            UserIntimacyPushObject pushObject = this.parent.presenter.recommendList.get(i);
                            if (pushObject != null && pushObject != userIntimacyPushObject && pushObject.uid == this.parent.presenter.clickedUserId) {
                                recommendIndex = i;
                                break;
                            }
                        }
                        if (recommendIndex > 0) {
                            this.parent.presenter.recommendList.set(0, this.parent.presenter.recommendList.remove(recommendIndex));
                        }
                    }
                }
                // validCount stays 0 when the recommend switch is off or recommendList is empty.
                validCount = ContactSearchPresenter.validateRecommends(this.parent.presenter, this.parent.presenter.recommendList, this.parent.queryLog.getKeyword(), this.parent.queryLog.getSearchType(), false);
                SearchLogger.log("search", "[Contact]searchRecommendContacts %d %d %d", Integer.valueOf(this.parent.presenter.pageOffset), Integer.valueOf(this.parent.presenter.recommendList.size()), Integer.valueOf(this.parent.presenter.searchState));
            }
            if (SearchFeatureSwitch.isRecommendRoundFirstEnabled()) {
                ContactSearchPresenter.resetRecommendFlag(this.parent.presenter, false);
                ContactSearchPresenter.resetTaskFlag(this.parent.presenter, false);
            }
            // If local or remote results were already loaded, pageOffset moves forward one page;
            // offset 0 with pageSize 20 gives 20.
            if (this.parent.presenter.localLoaded || this.parent.presenter.remoteLoaded) {
                ContactSearchPresenter contactSearchPresenter = this.parent.presenter;
                contactSearchPresenter.pageOffset = contactSearchPresenter.pageSize + contactSearchPresenter.pageOffset;
            } else if (validCount <= 0 || (this.parent.presenter.clickedUserId > 0 && validCount == 1)) {
                SearchLogger.log("search", "[Contact]Empty contact recommends, remote search", new Object[0]);
                this.parent.presenter.startRemoteSearch();
                return;
            } else {
                // Otherwise the state resets to 0 and a remote search is prepared, and the round
                // continues below.
                this.parent.presenter.searchState = 0;
                ContactSearchPresenter.prepareRemoteSearch(this.parent.presenter, 0);
                this.parent.presenter.updateState();
            }
            // With the round-first switch on, the cursor resets to "0" and the round ends whatever
            // resultCount is. Otherwise more results are loaded only when resultCount exceeds
            // maxResultCount.
            if (SearchFeatureSwitch.isRecommendRoundFirstEnabled()) {
                this.parent.presenter.searchState = 0;
                ContactSearchPresenter.resetCursorForRecommend(this.parent.presenter, 0);
                this.parent.presenter.cursor = "0";
                this.parent.presenter.updateState();
                this.parent.presenter.finishRound();
            } else if (this.parent.presenter.resultCount > this.parent.presenter.maxResultCount) {
                ContactSearchPresenter.prepareRecommendMore(this.parent.presenter, 0);
                this.parent.presenter.loadMore();
            } else {
                this.parent.presenter.finishRound();
            }
            // Reached on every path except the early remote-search return.
            ContactSearchPresenter.finishRecommendRound(this.parent.presenter);
        }
    }
}
