package unnamed;

public final class VoidResultAdapter2
  extends CallbackAdapter {
    public VoidResultAdapter2(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Result passes through unchanged; only null or a Void casts cleanly.
        return (Void)paramObject;
    }
}
