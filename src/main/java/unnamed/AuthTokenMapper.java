/*
 * Callback adapter whose convert step turns a decoded AuthTokenIdl result into an AuthTokenObject.
 * The wrapped callback is handed to CallbackAdapter.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.AuthTokenObject;

public final class AuthTokenMapper extends CallbackAdapter {
   public AuthTokenMapper(AsyncCallback dataCallback) {
      super(dataCallback);
   }

   @Override
   public final Object convert(Object result) {
      return AuthTokenObject.fromIdl((AuthTokenIdl)result);
   }
}
