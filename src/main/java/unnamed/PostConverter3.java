package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class PostConverter3
  extends CallbackAdapter {
    public PostConverter3(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // A null model goes to fromIdl unchecked; there is no guard here.
        return SNPostObject.fromIdl((SNPostModel)paramObject);
    }
}
