/*
 * Receives "biz/reddot" pushes. Each type-1 item is deserialized to RedDotIdl via
 * Serializer.get("p"), converted to a RedDotObject, logged and dispatched as event 1007, with the
 * parsed requestId as its flag. callback.a() follows all items. A null envelope logs "model nil"
 * and calls callback.a("").
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.RedDotObject;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

public class RedDotReceiver extends ReceiverMessageHandler {
  private static final String TAG = RedDotReceiver.class.getSimpleName();

  public RedDotReceiver() {
    super("biz/reddot", PushEnvelope.class);
  }

  @Override
  public void onReceived(Object data, ReceiverMessageHandler.a callback) {
    final PushEnvelope envelope = (PushEnvelope) data;
    if (envelope != null && envelope.items != null) {
      for (PushItem item : envelope.items) {
        if (item == null || item.type == null || item.data == null) {
          continue;
        }
        switch (item.type.intValue()) {
          case 1:
            // Parsed from the envelope, so every item gets the same flag, with 0 passed as the
            // default.
            final int flag = NumberUtils.parseInt(envelope.requestId, 0);
            Object redDotIdl;
            try {
              redDotIdl = Serializer.get("p").deserialize(item.data, RedDotIdl.class);
            } catch (Exception e) {
              Logger.log(TAG, "cast err", new Object[0]);
              e.printStackTrace();
              redDotIdl = null;
            }
            RedDotObject redDotObject = null;
            if (redDotIdl != null && redDotIdl instanceof RedDotIdl) {
              redDotObject = RedDotObject.fromIDLModel((RedDotIdl) redDotIdl);
              Logger.log(TAG, "model data %d %s %d",
                  new Object[]{Long.valueOf(redDotObject.type), redDotObject.message, Long.valueOf(redDotObject.version)});
            }
            ConfEventCenter.getInstance().dispatch(1007, redDotObject, flag, null);
            break;
          default:
            break;
        }
      }

      callback.a();
    } else {
      Logger.log(TAG, "model nil", new Object[0]);
      callback.a("");
    }
  }
}
