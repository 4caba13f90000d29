/*
 * Packs attendance values into small string maps keyed d1, d2 and d3, then passes each map with a
 * fixed event name under "swork" to the shared proxy's ctrlClicked. The report methods send these
 * events, and reportAnotherTime builds its map through doubleArgs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AttendanceStats {
    public static void reportFaceResult(String checkWay, String faceResult, String windowType) {
        Map<String, String> utArgs = new HashMap<>(3);
        utArgs.put("d1", checkWay);
        // The face result goes under d3 and the window type under d2, so key order differs from
        // parameter order.
        utArgs.put("d3", faceResult);
        utArgs.put("d2", windowType);
        CallbackProxyFactory.getInstance().ctrlClicked("swork", "oa_cloud_attendance_face_result", utArgs);
    }

    public static void reportAnotherTime(String checkWay, String windowType) {
        CallbackProxyFactory.getInstance().ctrlClicked("swork", "oa_cloud_attendance_attendance_another_time", doubleArgs(checkWay, windowType));
    }

    public static Map<String, String> singleArgs(String checkWay) {
        Map<String, String> utArgs = new HashMap<>(1);
        utArgs.put("d1", checkWay);
        return utArgs;
    }

    public static Map<String, String> doubleArgs(String checkWay, String windowType) {
        Map<String, String> utArgs = new HashMap<>(2);
        utArgs.put("d1", checkWay);
        utArgs.put("d2", windowType);
        return utArgs;
    }
}
