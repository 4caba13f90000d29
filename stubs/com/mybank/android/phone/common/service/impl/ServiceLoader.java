// Stand-in for the bank SDK's ServiceLoader: registers the SDK's services; its login service keeps the account it is
// given and the last sign-in result (the bank's sign-in can't be had).
package com.mybank.android.phone.common.service.impl;

import android.content.Context;
import android.os.Bundle;

import com.mybank.android.phone.common.service.api.ServiceManager;
import com.mybank.android.phone.common.service.login.LoginService;

public class ServiceLoader implements Runnable {

    public ServiceLoader(Context context) {
    }

    @Override
    public void run() {
        if (ServiceManager.findServiceByInterface(LoginService.class.getName()) == null) {
            ServiceManager.registerService(LoginService.class.getName(), new LoginService() {
                private final AccountInfo accountInfo = new AccountInfo();
                private volatile Bundle lastResult;

                @Override
                public AccountInfo getAccountInfo() {
                    return accountInfo;
                }

                @Override
                public void doCallback(Bundle data) {
                    lastResult = data;
                }
            });
        }
    }
}
