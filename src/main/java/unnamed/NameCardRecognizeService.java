package unnamed;

import com.taobao.ma.model.RecognizeResponseObject;

/** The back end's business-card recognition: it reads the fields of the card picture at the path. */
public interface NameCardRecognizeService {

    void recognize(String picturePath, AsyncCallback<RecognizeResponseObject> callback);
}
