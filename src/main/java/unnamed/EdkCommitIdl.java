/*
 * Message carrying a resource, an app id and a key version. decode fills field ids 1 to 3 and
 * ignores other ids. EdkCommitSyncHandler receives lists of these and converts them through
 * EdkCommitObject.fromIdl.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class EdkCommitIdl implements MsgPackDecodable {
   @FieldId(1)
   public String resource;
   @FieldId(2)
   public Long appId;
   @FieldId(3)
   public Integer keyVersion;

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
         this.keyVersion = (Integer)object;
      default:
      }
   }
}
