/*
 * Receives extra contacts for val$dataList. A null or empty collection passes the list to
 * handleEmptyFallback and stops, with no refreshList call on that path. Otherwise the collection
 * is merged into the list with SearchListUtils.mergeInto and the presenter's list is refreshed.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.pnf.dex2jar6;

import java.util.Collection;
import java.util.List;

final class ContactSearchPresenter$14 implements ValueCallback2 {
    final ContactSearchPresenter presenter;
    final List val$dataList;

    ContactSearchPresenter$14(ContactSearchPresenter contactSearchPresenter, List list) {
        this.presenter = contactSearchPresenter;
        this.val$dataList = list;
    }

    @Override
    public final void onResult(@Nullable Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        Collection collection = (Collection) obj;
        if (CollectionUtils.isEmpty(collection)) {
            ContactSearchPresenter.handleEmptyFallback(this.presenter, this.val$dataList);
            return;
        }
        SearchListUtils.mergeInto(this.val$dataList, collection);
        this.presenter.refreshList();
    }
}
