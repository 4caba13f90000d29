// Stand-in for the mail service's error codes of agent (IMAP/SMTP) sign-in.
package com.alibaba.alimei.cmail;

public enum CMailRpcError {
    AGENT_SETTINGS_EMPTY_ERROR("AGENT_SETTINGS_EMPTY_ERROR"),
    EMAIL_BIND_ERROR("EMAIL_BIND_ERROR");

    private final String errorCode;

    CMailRpcError(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
