/*
 * Converts an IGUserDirectorModel result into an IGUserDirectorObject for the wrapped callback. A
 * null model yields null without calling fromIdl, and the service argument is not kept.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.IGUserDirectorModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

public final class UserDirectorConverter
  extends CallbackAdapter {
    public UserDirectorConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        IGUserDirectorModel model = (IGUserDirectorModel)source;
        return model == null ? null : IGUserDirectorObject.fromIdl(model);
    }
}
