package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class NullSafePostConverter
  extends CallbackAdapter {
    public NullSafePostConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        SNPostModel model = (SNPostModel)paramObject;
        // A null model maps to null without calling fromIdl; other types throw ClassCastException.
        return model == null ? null : SNPostObject.fromIdl(model);
    }
}
