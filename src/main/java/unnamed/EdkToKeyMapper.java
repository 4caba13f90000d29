/*
 * Callback adapter whose convert step builds a KeyObject from a decoded KeyIdl together with the
 * resource and app id given at construction.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.pnf.dex2jar8;

public final class EdkToKeyMapper extends CallbackAdapter {
   final String resource;
   final long appId;

   public EdkToKeyMapper(AsyncCallback dataCallback, String resource, long appId) {
      super(dataCallback);
      this.resource = resource;
      this.appId = appId;
   }

   @Override
   public final Object convert(Object data/*KeyIdl*/) {
      dex2jar8.b(dex2jar8.a()?1:0);
      return KeyObject.fromIdl(this.resource, this.appId, (KeyIdl)data);
   }
}
