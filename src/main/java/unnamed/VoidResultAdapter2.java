package unnamed;

/**
 * Returns the source cast to Void. Void has no instances, so only null passes, and anything else
 * fails the cast.
 */
public final class VoidResultAdapter2
  extends CallbackAdapter {
    public VoidResultAdapter2(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return (Void)source;
    }
}
