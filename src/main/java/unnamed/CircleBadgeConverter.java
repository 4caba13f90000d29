/*
 * Converts a CircleNoticeResult delivered to the wrapped callback into a CircleBadgeObject. There
 * is no null check here, so null input goes straight to fromIdl.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.CircleNoticeResult;
import com.alibaba.android.dingtalk.feedscore.idl.objects.reddot.CircleBadgeObject;

public final class CircleBadgeConverter
  extends CallbackAdapter {
    public CircleBadgeConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object data) {
        return CircleBadgeObject.fromIdl((CircleNoticeResult)data);
    }
}
