package com.alibaba.android.dingtalk.userbase.certify;

/** Where the user's identity certification stands, by the value the server gives. */
public enum CertifyStatus {
    Not_Audit(0),
    Auditing(1),
    Audit_Pass(2),
    Audit_Fail(3);

    private final int value;

    CertifyStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status of a value; an unknown value counts as not audited. */
    public static CertifyStatus fromValue(int value) {
        for (CertifyStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return Not_Audit;
    }
}
