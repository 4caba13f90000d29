/*
 * Message holding one resource, its app id and the keys pushed for it. decode stores each value by
 * its FieldId and ignores unknown ids.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class AppEdksIdl implements MsgPackDecodable {
   @FieldId(1)
   public String resource;
   @FieldId(2)
   public Long appId;
   @FieldId(3)
   public List<KeyIdl> keys;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.resource = (String)object;
         break;
      case 2:
         this.appId = (Long)object;
         break;
      case 3:
         this.keys = (List)object;
      default:
      }
   }
}
