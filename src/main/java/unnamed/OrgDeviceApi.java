/*
 * Asynchronous device operations for binding, checking, detail and info lookup, removal, state
 * change and unbinding. Every result or failure arrives through the final callback argument, which
 * is typed Void for operations that return nothing.
 */
package unnamed;

import java.util.List;

public interface OrgDeviceApi {
    void bindDevice(OrgNationInfo orgInfo, AsyncCallback<MemberStatus> callback);

    void bindDevices(List<OrgNationInfo> list, AsyncCallback<List<MemberStatus>> callback);

    void checkDevice(long j, int i, AsyncCallback<Boolean> callback);

    void fetchDeviceDetail(long j, int i, AsyncCallback<IdentifyRecordList> callback);

    void fetchDeviceInfo(String str, String str2, AsyncCallback<DeviceInfoResult> callback);

    void removeDevice(long j, AsyncCallback<Void> callback);

    void removeDevices(long j, List<Long> list, AsyncCallback<Void> callback);

    void setDeviceState(long j, boolean z, int i, AsyncCallback<Void> callback);

    void unbindDevice(long j, int i, AsyncCallback<Void> callback);
}
