/*
 * Singleton client that sends device RPCs (bind and activate, bind-status query, wifi list and
 * device secret) through services obtained from ServiceLocator. Each request has a DataCallback
 * overload and an AsyncCallback overload that differ only in the callback type. Each one builds a
 * fresh RpcCallbackWrapper subclass around the caller's callback, and that wrapper's convert casts
 * or reshapes the raw result before the callback gets it. The public nested callbacks serve RPCs
 * this class does not send: two turn a ProtoPayloadModel into a DeviceQueryResult, and one turns a
 * SwitchState into a DeviceListModel.
 */
package unnamed;

import com.alibaba.android.dingtalk.guard.idl.services.DeviceIService;
import com.alibaba.android.dingtalk.guard.idl.services.OpenDeviceIService;
import com.laiwang.protocol.core.Request;
import com.pnf.dex2jar2;

import java.util.List;

public final class DeviceServiceClient {
    private static DeviceServiceClient instance = null;

    private DeviceServiceClient() {
    }

    /**
     * Synchronized so that two threads calling it first still get the same lazily created
     * instance; the instance is never replaced.
     */
    public static synchronized DeviceServiceClient getInstance() {
        if (instance == null) {
            instance = new DeviceServiceClient();
        }
        return instance;
    }

    /**
     * Shared by both bindDevice overloads; the base class receives whichever callback type was
     * given, and the result is cast to DeviceActiveResult.
     */
    private static class DeviceActiveModelCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public DeviceActiveModelCallback(DeviceServiceClient client, DataCallback callback) {
            super(callback);
            this.client = client;
        }

        public DeviceActiveModelCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            return (DeviceActiveResult) object;
        }
    }

    public final void bindDevice(BindAndActiveModel params, DataCallback<DeviceActiveResult> callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A new wrapper is built for each call, so concurrent binds never share one callback
        // holder.
        ServiceLocator.get(DeviceIService.class).bindAndActive(params, new DeviceActiveModelCallback(this, callback));
    }

    public final void bindDevice(BindAndActiveModel params, AsyncCallback<DeviceActiveResult> callback) {
        ServiceLocator.get(DeviceIService.class).bindAndActive(params, new DeviceActiveModelCallback(this, callback));
    }

    /**
     * The result is cast to DeviceBindStatus; null passes, and any other type throws
     * ClassCastException.
     */
    private static class DeviceBindCheckModelCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public DeviceBindCheckModelCallback(DeviceServiceClient client, DataCallback callback) {
            super(callback);
            this.client = client;
        }

        public DeviceBindCheckModelCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            return (DeviceBindStatus) object;
        }
    }

    public final void queryBindStatus(DeviceDetail params, DataCallback<DeviceBindStatus> callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        ServiceLocator.get(DeviceIService.class).queryDeviceBindStatus(params, new DeviceBindCheckModelCallback(this, callback));
    }

    public final void queryBindStatus(DeviceDetail params, AsyncCallback<DeviceBindStatus> callback) {
        ServiceLocator.get(DeviceIService.class).queryDeviceBindStatus(params, new DeviceBindCheckModelCallback(this, callback));
    }

    /**
     * timeout starts at 0 and is set by queryWifiList after construction but before the request
     * goes out.
     */
    private static class ActivationTextCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;
        int timeout;

        public ActivationTextCallback(DeviceServiceClient client, DataCallback callback) {
            super(callback);
            this.client = client;
        }

        public ActivationTextCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            // Only the List type is checked here; the elements are taken to be ActivationText
            // without a check.
            return (List<ActivationText>) ((List) object);
        }

        /**
         * Adds the caller's timeout, when positive, to the builder from the base class for every
         * wifi-list request.
         */
        @Override
        public final Request.Builder getRequestBuilder() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            Request.Builder builder = super.getRequestBuilder();
            int timeout = this.timeout;
            if (timeout > 0) {
                builder.timeout(timeout);
            }
            return builder;
        }
    }

    public final void queryWifiList(int devServId, String sn, String mac, int timeout, DataCallback<List<ActivationText>> callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        ActivationTextCallback wrapper = new ActivationTextCallback(this, callback);
        // The timeout must be on the wrapper before queryDingWifi runs, so that getRequestBuilder
        // sees it. Example: 0 or -3 leaves the base builder's timeout, and 8000 sets 8000.
        wrapper.timeout = timeout;
        ServiceLocator.get(OpenDeviceIService.class).queryDingWifi(devServId, sn, mac, wrapper);
    }

    public final void queryWifiList(int devServId, String sn, String mac, int timeout, AsyncCallback<List<ActivationText>> callback) {
        ActivationTextCallback wrapper = new ActivationTextCallback(this, callback);
        wrapper.timeout = timeout;
        ServiceLocator.get(OpenDeviceIService.class).queryDingWifi(devServId, sn, mac, wrapper);
    }

    private static class DeviceSecretStringCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public DeviceSecretStringCallback(DeviceServiceClient client, DataCallback callback) {
            super(callback);
            this.client = client;
        }

        public DeviceSecretStringCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            return (String) object;
        }
    }

    public final void fetchDeviceSecret(Integer devSerId, Long devId, DataCallback<String> callback) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The boxed ids are passed on as given, nulls included, and the secret comes back cast to
        // String.
        ServiceLocator.get(DeviceIService.class).getDeviceSecret(devSerId, devId, new DeviceSecretStringCallback(this, callback));
    }

    public final void fetchDeviceSecret(Integer devSerId, Long devId, AsyncCallback<String> callback) {
        ServiceLocator.get(DeviceIService.class).getDeviceSecret(devSerId, devId, new DeviceSecretStringCallback(this, callback));
    }

    /** Hands the back end's endorsement of a device on as the handshake data the device checks. */
    public static class EndorsementCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public EndorsementCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            // A null payload gives a null result. A null count or version becomes 0 and a null
            // enabled becomes false, so unboxing never meets null. Example: count 2, version null
            // and enabled TRUE give type 2, flag 0 and encrypted true.
            ProtoPayloadModel payload = (ProtoPayloadModel) object;
            if (payload == null) {
                return null;
            }
            DeviceQueryResult result = new DeviceQueryResult();
            result.type = payload.count == null ? 0 : payload.count;
            result.flag = payload.version == null ? 0 : payload.version;
            result.encrypted = payload.enabled != null && payload.enabled;
            // The payload field is assigned directly, not copied.
            result.data = payload.payload;
            return result;
        }
    }

    /** The same for the endorsement asked for by a device record. */
    public static class EndorsementV2Callback extends EndorsementCallback {
        /**
         * Adds nothing: convert is the one inherited from EndorsementCallback.
         */
        public EndorsementV2Callback(DeviceServiceClient client, AsyncCallback callback) {
            super(client, callback);
        }
    }

    /** Whether the user manages the device: the switch's state is the answer. */
    public static class CheckManagerCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public CheckManagerCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }

        @Override
        public final Object convert(Object object) {
            // A null state gives null; otherwise only the enabled flag is carried over, into
            // isManager, and the other DeviceListModel fields keep their defaults.
            SwitchState state = (SwitchState) object;
            if (state == null) {
                return null;
            }
            DeviceListModel model = new DeviceListModel();
            model.isManager = state.enabled;
            return model;
        }
    }

    /** The bind that an approval gives: the device's id, user, activation code and page. */
    public static class ApplyBindCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        /**
         * There is no convert override here or in the next two callbacks, so their results go
         * through RpcCallbackWrapper's own convert.
         */
        public ApplyBindCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }
    }

    /** Whether the device is bound already, and the page that serves it. */
    public static class QueryBindStatusCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public QueryBindStatusCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }
    }

    /** The address of the device's own page. */
    public static class LiteAppUrlCallback extends RpcCallbackWrapper {
        final DeviceServiceClient client;

        public LiteAppUrlCallback(DeviceServiceClient client, AsyncCallback callback) {
            super(callback);
            this.client = client;
        }
    }
}
