package unnamed;

import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;

/** The app's side of the back end's sticker resources. */
public final class ImgResManager {
    private static final ImgResManager INSTANCE = new ImgResManager();

    private ImgResManager() {
    }

    public static ImgResManager getInstance() {
        return INSTANCE;
    }

    /** A third party's sticker of the id; the callback hears it. */
    @SuppressWarnings("unchecked")
    public void getDynamicEmotion(String emotionId, AsyncCallback callback) {
        ServiceLocator.getService(ImgResIService.class).getDynamicEmotion(emotionId,
                new CallbackAdapter<DynamicEmotionObject, Object>((AsyncCallback<Object>) callback));
    }
}
