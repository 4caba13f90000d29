/*
 * Abstract entry point for sign-in and account features, obtained through getInstance from the
 * ServiceLocator. Every method here is a default that does nothing or returns false, null or 0, so
 * callers see a logged-out, unbound, unverified account until a subclass overrides them. getUid is
 * the only method that calls another: it returns getAccountId, so overriding that one changes
 * both.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.ConnectionRedPacketObject;
import com.pnf.dex2jar1;

import unnamed.AccountHelper;
import unnamed.ActionCommand;
import unnamed.BaseInterface;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

/**
 * 登录相关接口
 */
public abstract class AccountInterface extends BaseInterface {

    /**
     * Asks the ServiceLocator on each call for the implementation registered under this class.
     */
    public static AccountInterface getInstance() {
        return ServiceLocator.getInstance().getService(AccountInterface.class);
    }

    public void onInit() {

    }

    /**
     * 打开钉钉登录界面
     */
    @Deprecated
    public void openLogin(Context activity) {

    }

    /**
     * 打开钉钉账户页面
     */
    public void openAccount(Context activity, boolean clearTask){}
    public void openAccountWithArgs(Context activity, Bundle args, boolean clearTask){}

    /**
     * 打开钉钉登录界面
     * @param phone 手机号
     */
    public void openAccountWithPhone(Context activity, String phone, boolean clearTask){
    }

    /** The regular sign-in with what an earlier screen asked already (args: phone, areaCode). */
    public void startLogin(Context activity, Bundle args, boolean clearTask) {
    }

    /**
     * 未登陆就跳登陆界面，登陆了原地不动
     */
    public void checkAccount(Activity activity) {

    }

    public void runCommand(ActionCommand command) {

    }

    public void onBind() {

    }

    public void changePassword(String passwd, AsyncCallback<Boolean> callback) {}

    public void verifyPassword(String passwd, AsyncCallback<Boolean> callback) {
        // stub
    }

    public void onRefresh() {

    }

    public void clearSession() {

    }

    /**
     * 0 is the default account id, the same value getUid then reports.
     */
    public long getAccountId() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return 0L;
    }

    public long getUid() {
        return getAccountId();
    }

    public boolean isMedalEnabled() {
        return false;
    }

    public void logout() {

    }

    public boolean isLoggedIn() {
        return false;
    }

    public void onRegister() {

    }

    public void openPage(Activity activity, int index) {

    }

    public void onResume() {

    }

    public void showPrivacy(Activity activity) {

    }

    public void setAccountListener(AccountHelper.AccountListener listener) {

    }

    public boolean isBound(){return false;}

    public void showAccountView(Activity activity, View container) {

    }

    public boolean isVerified() {
        return false;
    }

    /**
     * Null by default, so callers must check before reading the red packet.
     */
    public ConnectionRedPacketObject getRedPacket() {
        return null;
    }

    public void clearRedPacket() {

    }

    public void onConfigUpdate(String config) {

    }

    /**
     * Default false, so account features read as turned off unless overridden.
     */
    public boolean isAccountEnabled() {
        return false;
    }

    public void openAccountPage(Activity activity, Bundle bundle) {

    }

}
