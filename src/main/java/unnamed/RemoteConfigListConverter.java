/*
 * Converts a raw list result into remote config objects through CCRemoteConfigObject.fromIdl for
 * the wrapped callback. A null list passes through as null.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CCRemoteConfigObject;

import java.util.List;

public final class RemoteConfigListConverter
  extends CallbackAdapter {
    public RemoteConfigListConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        List list = (List)source;
        return list == null ? null : CCRemoteConfigObject.fromIdl(list);
    }
}
