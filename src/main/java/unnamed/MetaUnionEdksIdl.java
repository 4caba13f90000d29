/*
 * Message pairing an app description with an app's edks. decode sets field 1 to the AppsIdl and
 * field 2 to the AppEdksIdl, and ignores other ids.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class MetaUnionEdksIdl implements MsgPackDecodable {
   @FieldId(1)
   public AppsIdl apps;
   @FieldId(2)
   public AppEdksIdl edks;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.apps = (AppsIdl)object;
         break;
      case 2:
         this.edks = (AppEdksIdl)object;
      default:
      }
   }
}
