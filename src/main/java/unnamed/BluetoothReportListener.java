/*
 * Logs the result of a bluetooth report load for one corpId under the Beacon tag; success and
 * failure are only logged, with no retry or rethrow.
 */
package unnamed;

public final class BluetoothReportListener extends LoadListener {
    final AttendanceBeaconManager outer;
    final String corpId;

    public BluetoothReportListener(AttendanceBeaconManager outer, String corpId) {
        this.outer = outer;
        this.corpId = corpId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] bluetoothReport")
                .append(" onLoadSuccess").append(" corpId=").append(corpId)
                .toString());
    }

    @Override
    public final void onException(String code, String msg, Throwable throwable) {
        Logger4.log("Beacon", "KaoQinManager", new StringBuilder().append("[Beacon] [KM] bluetoothReport")
                .append(" onException").append(" corpId=").append(corpId)
                .append("; code=").append(code)
                .append("; msg=").append(msg).toString());
    }
}
