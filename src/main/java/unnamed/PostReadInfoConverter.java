package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadInfoModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadInfoObject;

public final class PostReadInfoConverter
  extends CallbackAdapter {
    public PostReadInfoConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        SNPostReadInfoModel model = (SNPostReadInfoModel)paramObject;
        // A null model yields null without calling fromIdl, so the callback receives null.
        return model == null ? null : SNPostReadInfoObject.fromIdl(model);
    }
}
