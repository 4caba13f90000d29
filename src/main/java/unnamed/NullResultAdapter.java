/*
 * Discards whatever result arrives and hands null to the wrapped callback instead.
 */
package unnamed;

public final class NullResultAdapter
  extends CallbackAdapter {
    public NullResultAdapter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return null;
    }
}
