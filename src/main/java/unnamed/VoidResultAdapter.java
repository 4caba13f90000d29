package unnamed;

public final class VoidResultAdapter
  extends CallbackAdapter {
    public VoidResultAdapter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Passes the result through; any non-null non-Void value throws ClassCastException.
        return (Void)paramObject;
    }
}
