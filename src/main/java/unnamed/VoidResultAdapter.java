/*
 * Passes the result through cast to Void, so only null gets through. Any other value throws
 * ClassCastException.
 */
package unnamed;

public final class VoidResultAdapter
  extends CallbackAdapter {
    public VoidResultAdapter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return (Void)source;
    }
}
