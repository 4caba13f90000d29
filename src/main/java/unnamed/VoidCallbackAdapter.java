/*
 * Pass-through adapter for calls with no result: convert hands the received Void value back
 * unchanged.
 */
package unnamed;

public final class VoidCallbackAdapter extends CallbackAdapter<Void, Void> {
    public VoidCallbackAdapter(final AsyncCallback<Void> dataCallback3) {
        super(dataCallback3);
    }
    
    @Override
    public final Void convert(final Void value) {
        return value;
    }
}
