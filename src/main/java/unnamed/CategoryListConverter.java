/*
 * Converts a raw list result into category objects for the wrapped callback. A null list passes
 * through as null, and the service argument is not stored.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CCCategoryObject;

import java.util.List;

public final class CategoryListConverter
  extends CallbackAdapter {
    public CategoryListConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object data) {
        List list = (List)data;
        return list == null ? null : CCCategoryObject.fromIdl(list);
    }
}
