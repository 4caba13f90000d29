// Stand-in for the mail SDK's error table: each error has a code and a message.
package com.alibaba.alimei.framework;

public enum SDKError {
    AccountNotLogin("AccountNotLogin", "account not signed in"),
    CommonAccountConnectionError("CommonAccountConnectionError", "cannot connect to the mail server"),
    CommonAccountIncomingAuthError("CommonAccountIncomingAuthError", "incoming server refused the sign-in"),
    CommonAccountOutgoingAuthError("CommonAccountOutgoingAuthError", "outgoing server refused the sign-in"),
    DentryCopyBusinessError("DentryCopyBusinessError", "copy failed"),
    DentryExist("DentryExist", "an entry with this name exists"),
    DentryMoveBusinessError("DentryMoveBusinessError", "move failed"),
    DentryNameIllegal("DentryNameIllegal", "illegal name"),
    DentryNameTooLong("DentryNameTooLong", "name too long"),
    DentryParentDirNotFound("DentryParentDirNotFound", "parent folder not found"),
    DentryPathUnEnable("DentryPathUnEnable", "path not available"),
    DentryPreviewDocError("DentryPreviewDocError", "preview failed"),
    DentryPreviewFileTooLarge("DentryPreviewFileTooLarge", "file too large to preview"),
    DentryRenameBusinessError("DentryRenameBusinessError", "rename failed"),
    DentryRestoreBusinessError("DentryRestoreBusinessError", "restore failed"),
    DentrySaveFileError("DentrySaveFileError", "saving the shared file failed"),
    DentrySearchError("DentrySearchError", "search failed"),
    DentrySourceNotFound("DentrySourceNotFound", "entry not found"),
    DentrySpaceFull("DentrySpaceFull", "space is full"),
    DentrySyncError("DentrySyncError", "sync failed"),
    DentryUploadError("DentryUploadError", "upload failed"),
    FavriteParamError("FavriteParamError", "bad favourite parameters"),
    SpaceUpdateError("SpaceUpdateError", "space refresh failed");

    private final String errorCode;
    private final String errorMsg;

    SDKError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
