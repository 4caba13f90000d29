/*
 * Pass-through adapter whose convert returns the received String unchanged, for replies already in
 * the caller's type.
 */
package unnamed;

public final class StringResultAdapter extends CallbackAdapter<String, String> {
    
    public StringResultAdapter(final AsyncCallback<String> callback) {
        super(callback);
    }
    
    @Override
    public final String convert(final String data) {
        return data;
    }
}
