package unnamed;

/**
 * Hands the device-info answer of DeviceIService on to a AsyncCallback: the model, or the error
 * code with its reason.
 */
public final class DeviceModelCallback extends RpcCallbackWrapper<DeviceModel, DeviceModel> {

    public DeviceModelCallback(DeviceServiceClient client, final AsyncCallback<DeviceModel> callback) {
        super(new DataCallback<DeviceModel>() {
            @Override
            public void onResult(DeviceModel model) {
                if (callback != null) {
                    callback.onDataReceived(model);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onException(errorCode, errorMsg);
                }
            }
        });
    }
}
