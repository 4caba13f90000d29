package unnamed;

import com.taobao.ma.model.RecognizeResponseObject;

/** Hands a card picture to the back end's recognition and its answer to the callback. */
public final class NameCardService {
    private static final NameCardService INSTANCE = new NameCardService();

    public static NameCardService getInstance() {
        return INSTANCE;
    }

    public void recognize(String picturePath, DataCallback3<RecognizeResponseObject> callback) {
        NameCardRecognizeService service = ServiceLocator3.get(NameCardRecognizeService.class);
        if (service == null) {
            callback.onException("err_parameter", "service is null");
            return;
        }
        service.recognize(picturePath, callback);
    }
}
