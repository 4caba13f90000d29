package unnamed;

/**
 * Passes string results through unchanged; this only bridges the callback types.
 */
public final class StringCallbackAdapter extends CallbackAdapter<String, String> {
    
    public StringCallbackAdapter(final DataCallback3<String> callback) {
        super(callback);
    }
    
    @Override
    public final String convert(final String data) {
        return data;
    }
}
