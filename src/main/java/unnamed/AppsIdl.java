/*
 * Message describing an app by name, id and enabled flag, with its resource list. decode assigns
 * field ids 1 to 4 to the matching fields and ignores other ids. ResourceMicroAppsSyncHandler
 * turns each one into ResourceObjects.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class AppsIdl implements MsgPackDecodable {
   @FieldId(1)
   public String name;
   @FieldId(2)
   public Long id;
   @FieldId(3)
   public Boolean enabled;
   @FieldId(4)
   public List<ResourceIdl> resources;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.name = (String)object;
         break;
      case 2:
         this.id = (Long)object;
         break;
      case 3:
         this.enabled = (Boolean)object;
         break;
      case 4:
         this.resources = (List)object;
      default:
      }
   }
}
