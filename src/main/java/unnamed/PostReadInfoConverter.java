/*
 * Converts an SNPostReadInfoModel result into an SNPostReadInfoObject for the wrapped callback. A
 * null model yields null without calling fromIdl, and the service argument is not kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadInfoModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadInfoObject;

public final class PostReadInfoConverter
  extends CallbackAdapter {
    public PostReadInfoConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        SNPostReadInfoModel model = (SNPostReadInfoModel)source;
        return model == null ? null : SNPostReadInfoObject.fromIdl(model);
    }
}
