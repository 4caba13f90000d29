/*
 * A Void-typed DingRequest for the check-in detail export. It passes the listener and API label to
 * DingRequest and keeps the owner.
 */
package unnamed;

final class ExportMeetCheckInDetailByExcelRequest extends DingRequest<Void> {
    final DingRemoteDataSource owner;
    ExportMeetCheckInDetailByExcelRequest(DingRemoteDataSource owner,
                                          LoadListener callback, String api) {
        super(callback, api);
        this.owner = owner;
    }
}
