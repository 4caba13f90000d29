/*
 * Carries just the reservation's id and its conference type.
 */
package unnamed;

import com.alibaba.android.teleconf.data.ApmtBaseObject;

/** Cancels a reserved conference. */
public class ConfCancelRequest {
    public String reservationId;
    public ApmtBaseObject.ApmtConfType confType;
}
