/*
 * Merges a received collection directly into the presenter's contactList, then refreshes the list.
 * A null or empty result skips the merge, but refreshList runs either way.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.Collection;

final class ContactSearchPresenter$16 implements ValueCallback2 {
    final ContactSearchPresenter presenter;

    ContactSearchPresenter$16(ContactSearchPresenter contactSearchPresenter) {
        this.presenter = contactSearchPresenter;
    }

    @Override
    public final void onResult(@Nullable Object obj) {
        Collection collection = (Collection) obj;
        if (CollectionUtils.isEmpty(collection)) {
            this.presenter.refreshList();
            return;
        }
        SearchListUtils.mergeInto(this.presenter.contactList, collection);
        this.presenter.refreshList();
    }
}
