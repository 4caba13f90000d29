/*
 * Converts an SNDentryModel delivered to the wrapped callback into an SNDentryObject. A null model
 * yields null without calling fromIdl, and the service argument is not stored.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;

public final class DentryConverter
  extends CallbackAdapter {
    public DentryConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object data) {
        SNDentryModel model = (SNDentryModel)data;
        return model == null ? null : SNDentryObject.fromIdl(model);
    }
}
