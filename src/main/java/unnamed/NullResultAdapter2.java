package unnamed;

public final class NullResultAdapter2
  extends CallbackAdapter {
    public NullResultAdapter2(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Ignores the input entirely; the callback always receives null.
        return null;
    }
}
