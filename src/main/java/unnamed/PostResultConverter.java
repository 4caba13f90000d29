package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostResultModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

public final class PostResultConverter
  extends CallbackAdapter {
    public PostResultConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        SNPostResultModel model = (SNPostResultModel)paramObject;
        // A null model yields null without calling fromIdl, so the callback receives null.
        return model == null ? null : SNPostResultObject.fromIdl(model);
    }
}
