package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CCRemoteConfigObject;

import java.util.List;

public final class RemoteConfigListConverter
  extends CallbackAdapter {
    public RemoteConfigListConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        List list = (List)paramObject;
        // Only a null list short-circuits; an empty list still goes to fromIdl.
        return list == null ? null : CCRemoteConfigObject.fromIdl(list);
    }
}
