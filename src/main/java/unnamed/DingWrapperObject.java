package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.ArrayList;
import java.util.List;

/** A ding as the detail page gets it, with its extra parts; and how the server's ding becomes the app's. */
public final class DingWrapperObject {
    /** The ding, its sub-dings, its task facts and its confirmation. */
    public ObjectDing ding;
    public final List<ObjectDing> subDings = new ArrayList<>();
    public SubTaskInfoObject taskInfo;
    public DingConfirmEvent confirmation;

    /**
     * A ding that the user sent (or sent and got) becomes a sent ding, one the user got a
     * received ding; any other, or none, gives null.
     */
    public static ObjectDing toObjectDing(InvitationSilentModify modify) {
        if (modify == null || modify.identityType == null) {
            return null;
        }
        ObjectDing ding;
        switch (ObjectDing.Identity.valueOf(modify.identityType.intValue())) {
            case Sender:
            case Both:
                ding = new ObjectDingSent(modify);
                break;
            case Receiver:
                ding = new ObjectDingReceived(modify);
                break;
            default:
                return null;
        }
        ding.setOperationStatus(ObjectDing.DingOperationStatus.NORMAL);
        return ding;
    }
}
