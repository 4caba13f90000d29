/*
 * Turns an SNPostResultModel result into an SNPostResultObject before the wrapped callback sees
 * it. A null model short-circuits to null and never reaches fromIdl.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostResultModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

public final class PostResultConverter2
  extends CallbackAdapter {
    public PostResultConverter2(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        SNPostResultModel model = (SNPostResultModel)source;
        return model == null ? null : SNPostResultObject.fromIdl(model);
    }
}
