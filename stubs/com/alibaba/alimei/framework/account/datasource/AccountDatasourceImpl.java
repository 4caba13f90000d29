// Stand-in for the mail SDK's account store: the accounts of this device and their sign-ins, kept in memory.
package com.alibaba.alimei.framework.account.datasource;

import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.framework.model.UserAccountModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountDatasourceImpl {

    private final Map<String, UserAccountModel> accounts = new LinkedHashMap<>();
    private final Map<String, HostAuth> auths = new LinkedHashMap<>();

    /** Saves the account (or updates the stored one of that name) with its sign-in. */
    public synchronized void insertAccountWithHostAuth(String accountName, boolean isDefault, HostAuth hostAuth) {
        UserAccountModel account = accounts.get(accountName);
        if (account == null) {
            account = new UserAccountModel();
            account.accountName = accountName;
            accounts.put(accountName, account);
        }
        if (isDefault) {
            for (UserAccountModel a : accounts.values()) a.isDefault = false;
        }
        account.isDefault = isDefault || account.isDefault;
        auths.put(accountName, hostAuth);
    }

    /** The name of the default account, or null when none is saved. */
    public synchronized String getDefaultAccountName() {
        for (UserAccountModel a : accounts.values()) {
            if (a.isDefault) return a.accountName;
        }
        return null;
    }
}
