package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.CircleNoticeResult;
import com.alibaba.android.dingtalk.feedscore.idl.objects.reddot.CircleBadgeObject;

public final class CircleBadgeConverter
  extends CallbackAdapter {
    public CircleBadgeConverter(CirclePostService paramCirclePostService, DataCallback3 paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        // Cast and convert with no null check; null reaches fromIdl unchanged.
        return CircleBadgeObject.fromIdl((CircleNoticeResult)paramObject);
    }
}
