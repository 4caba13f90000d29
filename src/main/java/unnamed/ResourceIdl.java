/*
 * Message describing one resource of an app: app id, resource name, status, version, valid time
 * and tag. decode assigns field ids 1 to 6 to the matching fields and ignores other ids. AppsIdl
 * carries a list of these.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class ResourceIdl implements MsgPackDecodable {
   @FieldId(1)
   public Long appId;
   @FieldId(2)
   public String resource;
   @FieldId(3)
   public Integer status;
   @FieldId(4)
   public Integer version;
   @FieldId(5)
   public Long validTime;
   @FieldId(6)
   public String tag;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.appId = (Long)object;
         break;
      case 2:
         this.resource = (String)object;
         break;
      case 3:
         this.status = (Integer)object;
         break;
      case 4:
         this.version = (Integer)object;
         break;
      case 5:
         this.validTime = (Long)object;
         break;
      case 6:
         this.tag = (String)object;
      default:
      }
   }
}
