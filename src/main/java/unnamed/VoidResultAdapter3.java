package unnamed;

public final class VoidResultAdapter3
  extends CallbackAdapter {
    public VoidResultAdapter3(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Passes the value on; a non-Void result throws ClassCastException here.
        return (Void)paramObject;
    }
}
