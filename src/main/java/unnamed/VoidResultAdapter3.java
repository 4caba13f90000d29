package unnamed;

/**
 * Hands the result on as Void. Null passes, while any non-null value throws ClassCastException.
 */
public final class VoidResultAdapter3
  extends CallbackAdapter {
    public VoidResultAdapter3(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return (Void)source;
    }
}
