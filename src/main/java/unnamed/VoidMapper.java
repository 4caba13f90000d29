/*
 * Callback adapter whose convert step casts the result to Void and returns it unchanged.
 */
package unnamed;

public final class VoidMapper extends CallbackAdapter {
   public VoidMapper(AsyncCallback dataCallback) {
      super(dataCallback);
   }

   @Override
   public final Object convert(Object result) {
      return (Void)result;
   }
}
