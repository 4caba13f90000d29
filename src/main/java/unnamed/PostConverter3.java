package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

/**
 * Turns an SNPostModel result into an SNPostObject before the wrapped callback sees it. It has no
 * null guard, so null reaches fromIdl directly.
 */
public final class PostConverter3
  extends CallbackAdapter {
    public PostConverter3(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        return SNPostObject.fromIdl((SNPostModel)source);
    }
}
