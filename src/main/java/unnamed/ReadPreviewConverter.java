package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostReadPreviewModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostReadPreviewObject;

public final class ReadPreviewConverter
  extends CallbackAdapter {
    public ReadPreviewConverter(CirclePostService paramCirclePostService, AsyncCallback paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        SNPostReadPreviewModel model = (SNPostReadPreviewModel)paramObject;
        // A null model returns null; this type's factory is spelled fromIDL, not fromIdl like the
        // others.
        return model == null ? null : SNPostReadPreviewObject.fromIDL(model);
    }
}
