/*
 * Merges a received collection into val$dataList only when it has items. It then always appends
 * the list to the presenter's contacts and refreshes. A null or empty result therefore still
 * appends the list unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.pnf.dex2jar6;

import java.util.Collection;
import java.util.List;

final class ContactSearchPresenter$15 implements ValueCallback2 {
    final ContactSearchPresenter presenter;
    final List val$dataList;

    ContactSearchPresenter$15(ContactSearchPresenter contactSearchPresenter, List list) {
        this.presenter = contactSearchPresenter;
        this.val$dataList = list;
    }

    @Override
    public final void onResult(@Nullable Object obj) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        Collection collection = (Collection) obj;
        if (!CollectionUtils.isEmpty(collection)) {
            SearchListUtils.mergeInto(this.val$dataList, collection);
        }
        ContactSearchPresenter.appendContacts(this.presenter, this.val$dataList, false);
        this.presenter.refreshList();
    }
}
