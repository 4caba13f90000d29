/*
 * Attaches a ByteBuffer consumer port to start receiving, and detaches it, reporting the stop
 * through a Future.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.TypedConsumerPort;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

public interface ByteBufferReceiver {

  void startReceiving(@NonNull TypedConsumerPort<ByteBuffer> consumer);

  Future<Void> stopReceiving(@NonNull TypedConsumerPort<ByteBuffer> consumer);

}
