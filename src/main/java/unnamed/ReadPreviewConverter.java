/*
 * Converts an SNPostReadPreviewModel result through its fromIDL factory for the wrapped callback.
 * A null model yields null without calling that factory, and the service argument is not kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadPreviewModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadPreviewObject;

public final class ReadPreviewConverter
  extends CallbackAdapter {
    public ReadPreviewConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        SNPostReadPreviewModel model = (SNPostReadPreviewModel)source;
        return model == null ? null : SNPostReadPreviewObject.fromIDL(model);
    }
}
