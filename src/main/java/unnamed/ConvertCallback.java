/*
 * Passes each received entry to the wrapped listener unchanged, because convert returns its
 * argument; convert never reads the stored holder reference.
 */
package unnamed;

public final class ConvertCallback extends CallbackAdapter<RealmEntryIdl, RealmEntryIdl> {

    final RealmHolder holder;
    
    public ConvertCallback(RealmHolder holder, AsyncCallback<RealmEntryIdl> listener) {
        super(listener);
        this.holder = holder;
    }

    @Override
    public final RealmEntryIdl convert(RealmEntryIdl entry) {
        return entry;
    }
}
