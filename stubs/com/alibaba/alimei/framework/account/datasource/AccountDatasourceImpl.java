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

    /** The names of all saved accounts, in the order they were saved. */
    public synchronized java.util.List<String> getAccountNames() {
        return new java.util.ArrayList<>(accounts.keySet());
    }

    /** The name of the default account, or null when none is saved. */
    public synchronized String getDefaultAccountName() {
        for (UserAccountModel a : accounts.values()) {
            if (a.isDefault) return a.accountName;
        }
        return null;
    }

    /** The stored account of that name, or null. */
    public synchronized UserAccountModel getAccount(String accountName) {
        return accountName == null ? null : accounts.get(accountName);
    }

    /** The sign-in stored with the account, or null. */
    public synchronized HostAuth getHostAuth(String accountName) {
        return accountName == null ? null : auths.get(accountName);
    }

    /** Makes the stored account the default one; false when no account has that name. */
    public synchronized boolean setDefaultAccount(String accountName) {
        UserAccountModel account = getAccount(accountName);
        if (account == null) return false;
        for (UserAccountModel a : accounts.values()) a.isDefault = false;
        account.isDefault = true;
        return true;
    }

    /** Sets the account's display name; false when no account has that name. */
    public synchronized boolean updateNickName(String accountName, String nickName) {
        UserAccountModel account = getAccount(accountName);
        if (account == null) return false;
        account.nickName = nickName;
        return true;
    }

    /** Removes the account and its sign-in; false when no account has that name. */
    public synchronized boolean removeAccount(String accountName) {
        auths.remove(accountName);
        return accountName != null && accounts.remove(accountName) != null;
    }
}
