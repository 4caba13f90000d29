package unnamed;

import com.alibaba.android.user.model.SWHrmObject;

/** The back end's hire or quit settings, handed to the screen's callback as an SWHrmObject. */
public final class HireInfoService$4 extends CallbackAdapter<SWHrmIdl, SWHrmObject> {

    public HireInfoService$4(AsyncCallback<SWHrmObject> callback) {
        super(callback);
    }

    @Override
    public SWHrmObject convert(SWHrmIdl source) {
        return SWHrmObject.fromIDLModel(source);
    }
}
