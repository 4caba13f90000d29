/*
 * Receives "biz/promotion" pushes. Each type-1 item is decoded to a PromotionIdl, converted to a
 * PromotionObject and dispatched as event 1005. All item work runs inside the Runnable given to
 * Aether.b().start, and callback.a() is called at its end. A null envelope or item list returns
 * without scheduling anything or calling the callback. deserialize mirrors OrgChangeReceiver's
 * helper: it reads a MsgPack value, converts it, and returns null on any exception.
 */
package unnamed;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.model.PromotionObject;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class PromotionReceiver extends ReceiverMessageHandler {
    public PromotionReceiver() {
        super("biz/promotion", PushEnvelope.class);
    }

    @Override
    public final void onReceived(Object data, final com.laiwang.idl.client.push.ReceiverMessageHandler.a callback) {
        final PushEnvelope envelope = (PushEnvelope) data;
        if (envelope != null && envelope.items != null) {
            Aether.a();
            Aether.b().start(new Runnable() {

                @Override
                public final void run() {
                    for (PushItem item : envelope.items) {
                        if (item == null || item.type == null || item.data == null) {
                            continue;
                        }
                        switch (item.type.intValue()) {
                            case 1:
                                Object model = null;
                                if (item != null) {
                                    Object idl = deserialize(PromotionIdl.class, item.data);
                                    // A decode failure, or a result of another class, still
                                    // dispatches the event, but with a null model.
                                    model = idl != null && idl instanceof PromotionIdl ?
                                            PromotionObject.fromIDLModel((PromotionIdl) idl) : null;
                                }
                                // requestId is parsed as an int, with 0 passed as the default, and
                                // becomes the dispatch's third argument.
                                ConfEventCenter.getInstance().dispatch(1005, model, NumberUtils.parseInt(envelope.requestId, 0), null);
                               break;
                            // Types other than 1 are ignored.
                            default:
                                break;
                        }
                    }
                    // Called once after the loop, even when no item was dispatched.
                    callback.a();
                }
            });
        }
    }

    static Object deserialize(Class<?> domainClass, byte[] bytes) {
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        ByteInputWrapper byteInput = null;
        try {
            byteInput = new ByteInputWrapper(input, bytes.length);
            MsgPackReader reader = new MsgPackReader(byteInput);
            return MsgPackDecoder.convertValue(domainClass, reader.readValue());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
