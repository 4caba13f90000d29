// Stand-in for the bank SDK's LoginService: the signed-in account and where sign-in results go.
package com.mybank.android.phone.common.service.login;

import android.os.Bundle;

public interface LoginService {

    AccountInfo getAccountInfo();

    void doCallback(Bundle data);

    /** The account the bank SDK signs in with. */
    class AccountInfo {
        private String corpId;
        private String code;
        private String qrCode;

        public String getCorpId() {
            return corpId;
        }

        public String getCode() {
            return code;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}
