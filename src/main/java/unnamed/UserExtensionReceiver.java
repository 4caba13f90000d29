/*
 * Processes pushes on the calling thread. Type 1 decodes a ConversationDetail and dispatches event
 * 1002 through ConversationEventDispatcher. Type 2 decodes a UserExtensionIdl, copies its
 * extension into the current profile, reprocesses it, saves it and broadcasts
 * "UPDATE_TAGTITLE_STATUS". A null envelope gets callback.a(""), and otherwise callback.a()
 * follows all items. deserialize is this class's private copy of the MsgPack helper and returns
 * null on any exception.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class UserExtensionReceiver extends ReceiverMessageHandler {
  public UserExtensionReceiver(String topic) {
    super(topic, PushEnvelope.class);
  }

  @Override
  public final void onReceived(Object data, final ReceiverMessageHandler.a callback) {
    final PushEnvelope envelope = (PushEnvelope)data;
    if (envelope == null || envelope.items == null) {
      callback.a("");
      return;
    }
    // The parsed value is discarded, and dispatches here always pass 0.
    NumberUtils.parseInt(envelope.requestId, 0);
    for (PushItem item : envelope.items) {
      if (item != null && item.type != null && item.data != null) {
        switch (item.type.intValue()) {
        case 1:
          Object extensionObj = deserialize(ConversationDetail.class, item.data);
          // Undecodable payloads are skipped without dispatch.
          if (extensionObj != null && extensionObj instanceof ConversationDetail) {
            ConversationDetail extensionIdl = (ConversationDetail)extensionObj;
            ConversationEventDispatcher.getInstance().dispatch(1002, extensionIdl, 0, null);
          }
          break;
        case 2:
          extensionObj = deserialize(UserExtensionIdl.class, item.data);
          if (extensionObj != null && extensionObj instanceof UserExtensionIdl) {
            Logger.log("UserHandler", "onUserExtensionReceived", new Object[0]);
            final UserExtensionIdl extensionIdl = (UserExtensionIdl)extensionObj;
            final UserProfileExtensionObject extensionObject = UserAccountManager.getInstance().getUserProfile();
            // Without a loaded profile the update is dropped, with no save and no broadcast.
            if (extensionObject != null) {
              // The raw string is stored before processExtension derives fields from it into the
              // same object, which is then saved under its own uid.
              extensionObject.extension =  extensionIdl.extension;
              UserProfileExtensionObject.processExtension(extensionIdl.extension, extensionObject);
              UserAccountManager.getInstance().saveProfile(extensionObject, extensionObject.uid);

              Intent intent = new Intent("UPDATE_TAGTITLE_STATUS");
              LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
            }
          }
          break;
        default:
          break;
        }
      }
    }

    callback.a();
  }

  private static Object deserialize(Class<?> domainClass, byte[] bytes) {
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
