/*
 * Timeout task: logs how many items are left in the presenter's unFullMatchList, then calls
 * completeUnFullMatch for the presenter with null.
 */
package unnamed;

import com.pnf.dex2jar6;

final class ContactSearchPresenter$11 implements Runnable {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$11(ContactSearchPresenter contactSearchPresenter) {
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        SearchLogger.log("search", "postAppendUnFullMatchModel timeout:%s", Integer.valueOf(this.presenter.unFullMatchList.size()));
        ContactSearchPresenter.completeUnFullMatch(this.presenter, null);
    }
}
