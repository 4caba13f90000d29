package unnamed;

public final class NullResultAdapter
  extends CallbackAdapter {
    public NullResultAdapter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Discards the returned value; the callback always receives null.
        return null;
    }
}
