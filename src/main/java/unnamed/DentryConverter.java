package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNDentryModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNDentryObject;

public final class DentryConverter
  extends CallbackAdapter {
    public DentryConverter(CirclePostService paramCirclePostService, DataCallback3 paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        SNDentryModel model = (SNDentryModel)paramObject;
        // A null model yields null; otherwise fromIdl builds the object.
        return model == null ? null : SNDentryObject.fromIdl(model);
    }
}
