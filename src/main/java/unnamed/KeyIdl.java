/*
 * Message for one key: resource, status, key version, app id and dk. decode stores field ids 1 to
 * 5 in the matching fields; other ids leave the object unchanged. Lists of these arrive inside
 * AppEdksIdl.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class KeyIdl implements MsgPackDecodable {
   @FieldId(1)
   public String resource;
   @FieldId(2)
   public Integer status;
   @FieldId(3)
   public Integer keyVersion;
   @FieldId(4)
   public Long appId;
   @FieldId(5)
   public String dk;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.resource = (String)object;
         break;
      case 2:
         this.status = (Integer)object;
         break;
      case 3:
         this.keyVersion = (Integer)object;
         break;
      case 4:
         this.appId = (Long)object;
         break;
      case 5:
         this.dk = (String)object;
      default:
      }
   }
}
