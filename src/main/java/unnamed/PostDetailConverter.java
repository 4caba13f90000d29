/*
 * Converts an SNPostDetailModel result into an SNPostDetailObject for the wrapped callback. It
 * passes null straight to fromIdl without a check, and the service argument is not kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostDetailModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostDetailObject;

public final class PostDetailConverter
  extends CallbackAdapter {
    public PostDetailConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return SNPostDetailObject.fromIdl((SNPostDetailModel)source);
    }
}
