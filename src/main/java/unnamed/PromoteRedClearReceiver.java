/*
 * Clears promotion red-dot flags. Each item with data is decoded to a PromoteRedIdList, and false
 * is saved for every id under "pref_key_promote_red_" plus the id, e.g. "pref_key_promote_red_7".
 * callback.a() is called once per item whose id list decodes, and not at all for a null envelope.
 */
package unnamed;

import com.laiwang.idl.client.push.ReceiverMessageHandler;

public final class PromoteRedClearReceiver extends ReceiverMessageHandler {

  public PromoteRedClearReceiver(String topic) {
    super(topic, PushEnvelope.class);
  }

  @Override
  public final void onReceived(Object data, com.laiwang.idl.client.push.ReceiverMessageHandler.a callback) {
    PushEnvelope envelope = (PushEnvelope)data;
    if (envelope == null || envelope.items == null) {
      return;
    }

    for (PushItem item : envelope.items) {
      if (item != null && item.type != null && item.data != null) {
        PromoteRedIdList list = (PromoteRedIdList) MsgPackDecoder.fromBytes(PromoteRedIdList.class, item.data);
        if (list != null && list.ids != null) {
          for (long id : list.ids) {
            PreferenceStore.save(AppContextHolder.getInstance().getContext(), "pref_key_promote_red_" + String.valueOf(id), false);
          }
          callback.a();
        }
      }
    }
  }
}
