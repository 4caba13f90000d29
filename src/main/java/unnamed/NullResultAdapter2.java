/*
 * Ignores the incoming result and always converts it to null for the wrapped callback.
 */
package unnamed;

public final class NullResultAdapter2
  extends CallbackAdapter {
    public NullResultAdapter2(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return null;
    }
}
