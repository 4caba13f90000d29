/*
 * Receives push messages registered under "biz/embeddedAP" as a PushEnvelope, decodes each
 * MESH_RESULT item's payload into a NetworkingResultModel with the "p" serializer, and passes it
 * to AlphaPushManager. Items of other types, and items with a null type or payload, are skipped.
 * listener.a() is called on both the early-return path and the normal path.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.laiwang.idl.client.push.ReceiverMessageHandler;
import com.pnf.dex2jar1;

import java.io.IOException;

public final class NormalPushHandler extends ReceiverMessageHandler {
    public NormalPushHandler() {
        super("biz/embeddedAP", PushEnvelope.class);
    }

    @Override
    public final void onReceived(Object model, ReceiverMessageHandler.a_2 listener) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PushEnvelope pushEnvelope = (PushEnvelope) model;
        AlphaLogger.logMessage("NormalPushHandler", "alpha push onReceived");
        // A null envelope or item list still reaches listener.a() before returning, as the normal
        // path does after its loop.
        if (pushEnvelope == null || pushEnvelope.items == null) {
            listener.a();
            return;
        }
        for (PushItem pushItem : pushEnvelope.items) {
            if (!(pushItem == null || pushItem.type == null || pushItem.payload == null)) {
                AlphaLogger.logMessage("NormalPushHandler", AppStringUtils.concat("push type = ", String.valueOf(pushItem.type)));
                if (pushItem.type.intValue() == AlphaPushManager.PushType.MESH_RESULT.value) {
                    // deserialize returns null on a decode error, so handlePush can receive a null
                    // model here.
                    NetworkingResultModel resultModel = (NetworkingResultModel) deserialize(NetworkingResultModel.class, pushItem.payload);
                    AlphaPushManager.getInstance().handlePush(AlphaPushManager.PushType.MESH_RESULT, resultModel, 0, null);
                }
            }
        }
        listener.a();
    }

    /**
     * Decodes the bytes into an instance of cls; an IOException or any other Exception is logged
     * and yields null instead of propagating.
     */
    private static Object deserialize(Class<?> cls, byte[] usc) {
        Object result = null;
        try {
            result = Serializer.get("p").deserialize(usc, cls);
        } catch (IOException e) {
            AlphaLogger.logMessage("NormalPushHandler", e.toString());
        } catch (Exception e) {
            AlphaLogger.logMessage("NormalPushHandler", e.toString());
        }
        return result;
    }
}
