/*
 * Callback adapter whose convert step builds a MicroAppMetaUnionEdksObject from a decoded
 * MetaUnionEdksIdl that holds both app data and edks.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.MicroAppMetaUnionEdksObject;

public final class MetaUnionEdksMapper extends CallbackAdapter {
   public MetaUnionEdksMapper(AsyncCallback dataCallback) {
      super(dataCallback);
   }

   @Override
   public final Object convert(Object data/*MetaUnionEdksIdl*/) {
      return MicroAppMetaUnionEdksObject.fromIdl((MetaUnionEdksIdl)data);
   }
}
