package unnamed;

import com.alibaba.android.teleconf.data.ApmtBaseObject;

/** Asks for a reserved conference by its id. */
public class ConfQueryRequest {
    public String reservationId;
    public ApmtBaseObject.ApmtConfType confType;
}
