package unnamed;

/**
 * Hands the bind check's BindStatusResult on to the page's callback.
 */
public final class BindCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public BindCallbackAdapter(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (BindStatusResult) object;
    }
}
