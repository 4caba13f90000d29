/*
 * Passes the result through unchanged, only cast to List. A value that is not a list throws
 * ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ListCastAdapter
  extends CallbackAdapter {
    public ListCastAdapter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return (List)source;
    }
}
