/*
 * Handles device sync type 5051. It acks success first, then logs and sends the local broadcast
 * "action_key_upstream_sms_arrive". The list is never read, so a null or empty list still triggers
 * the broadcast.
 */
package unnamed;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public final class UpstreamSmsReceiver extends SyncDataHandler<UpstreamSmsContent> {

  public UpstreamSmsReceiver() {
    super(SyncType.SYNC_DEVICE, 5051, UpstreamSmsContent.class);
  }

  @Override
  public final void onReceived(List<UpstreamSmsContent> list, SyncAck ack) {
    ack.success();
    Logger.trace("UpstreamSMSHandler has received data");
    Intent intent = new Intent("action_key_upstream_sms_arrive");
    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
  }
}
