/*
 * Callback adapter whose convert step turns one decoded AppEdksIdl into its KeyObjects through
 * KeyObject.fromIdl.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;

public final class KeyObjectMapper extends CallbackAdapter {
   public KeyObjectMapper(AsyncCallback callback) {
      super(callback);
   }

   @Override
   public final Object convert(Object data/*AppEdksIdl*/) {
      return KeyObject.fromIdl((AppEdksIdl)data);
   }
}
