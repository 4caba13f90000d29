package unnamed;

import com.alibaba.android.dingtalkim.models.TopicEmotionObject;

/** Hands a topic's sticker from the back end to the app's callback. */
public final class ImgResManager$5 extends CallbackAdapter<TopicEmotionObject, Object> {
    final ImgResManager manager;

    @SuppressWarnings("unchecked")
    public ImgResManager$5(ImgResManager manager, AsyncCallback callback) {
        super((AsyncCallback<Object>) callback);
        this.manager = manager;
    }
}
