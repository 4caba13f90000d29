/*
 * Single-field message carrying a token string. decode sets it for field id 1 and ignores any
 * other id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class AuthTokenIdl implements MsgPackDecodable {
   @FieldId(1)
   public String token;

   @Override
   public final void decode(int i, Object object) {
      switch(i) {
      case 1:
         this.token = (String)object;
      default:
      }
   }
}
