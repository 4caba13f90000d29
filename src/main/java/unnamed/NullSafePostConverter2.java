/*
 * Turns an SNPostModel result into an SNPostObject for the wrapped callback. A null model
 * short-circuits to null without calling fromIdl, and the service argument is not kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class NullSafePostConverter2
  extends CallbackAdapter {
    public NullSafePostConverter2(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        SNPostModel model = (SNPostModel)source;
        return model == null ? null : SNPostObject.fromIdl(model);
    }
}
