package unnamed;

import java.util.List;

public final class ListCastAdapter
  extends CallbackAdapter {
    public ListCastAdapter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Passes the list through; non-List input throws ClassCastException.
        return (List)paramObject;
    }
}
