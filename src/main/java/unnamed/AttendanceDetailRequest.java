package unnamed;

import com.laiwang.idl.client.BackEnd;

/** Asks the server for one person's attendance detail on one date. */
public final class AttendanceDetailRequest {

    /** The server's attendance service, as the back end answers it. */
    public interface AttendanceService {
        void getAttendanceDetail(Long orgId, String staffId, String appId, String subAppId, Long date,
                AsyncCallback<AttendanceDetail> callback);
    }

    private static final AttendanceDetailRequest INSTANCE = new AttendanceDetailRequest();

    private AttendanceDetailRequest() {
    }

    public static AttendanceDetailRequest getInstance() {
        return INSTANCE;
    }

    public void getAttendanceDetail(long orgId, String staffId, String appId, String subAppId, long date,
            AsyncCallback<AttendanceDetail> callback) {
        BackEnd.get(AttendanceService.class).getAttendanceDetail(orgId, staffId, appId, subAppId, date, callback);
    }
}
