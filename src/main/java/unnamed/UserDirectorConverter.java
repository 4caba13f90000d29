package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.IGUserDirectorModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.IGUserDirectorObject;

public final class UserDirectorConverter
  extends CallbackAdapter {
    public UserDirectorConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        IGUserDirectorModel model = (IGUserDirectorModel)paramObject;
        // A null model yields null without calling fromIdl, so the callback receives null.
        return model == null ? null : IGUserDirectorObject.fromIdl(model);
    }
}
