package unnamed;

import java.util.List;

/**
 * bindDevices is the list form of bindDevice and answers with a list of MemberStatus. Remove,
 * state change and unbind report only completion through Void callbacks.
 */
public interface OrgDeviceApi {
    void bindDevice(OrgNationInfo orgInfo, DataCallback3<MemberStatus> callback);

    void bindDevices(List<OrgNationInfo> list, DataCallback3<List<MemberStatus>> callback);

    void checkDevice(long j, int i, DataCallback3<Boolean> callback);

    void fetchDeviceDetail(long j, int i, DataCallback3<IdentifyRecordList> callback);

    void fetchDeviceInfo(String str, String str2, DataCallback3<DeviceInfoResult> callback);

    void removeDevice(long j, DataCallback3<Void> callback);

    void removeDevices(long j, List<Long> list, DataCallback3<Void> callback);

    void setDeviceState(long j, boolean z, int i, DataCallback3<Void> callback);

    void unbindDevice(long j, int i, DataCallback3<Void> callback);
}
