// Stand-in for the bank SDK's ServiceLoader: registers the SDK's services: the app's RPC service (with no server
// address: the provider's server can't be had) and a login service that keeps the last sign-in result it is told.
package com.mybank.android.phone.common.service.impl;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.mrpc.core.Config;
import com.mybank.android.phone.common.service.api.RpcService;
import com.mybank.android.phone.common.service.api.ServiceManager;
import com.mybank.android.phone.common.service.login.LoginService;

import unnamed.DefaultRpcService;

public class ServiceLoader implements Runnable {

    private final Context context;

    public ServiceLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (ServiceManager.findServiceByInterface(RpcService.class.getName()) == null) {
            ServiceManager.registerService(RpcService.class.getName(), new DefaultRpcService(context, new Config() {
                @Override
                public String getUrl() {
                    return "";
                }
            }));
        }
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
