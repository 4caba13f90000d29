/*
 * Builds login RPC requests and posts them through DingWrapper, passing LoginReturnData.class and
 * the caller's callback. Both methods fill the same token info, taken from the data provider and
 * AppInfo, and the same risk-control data, each serialised to a JSON param. They differ only in
 * the ext map: directLogin takes user ID, business type and corp ID from the current Login
 * session, while doLogin takes them from the supplied LoginParam.
 */
package com.ali.user.enterprise.base.biz.token;

import android.os.Build;

import com.ali.user.enterprise.Login;
import com.ali.user.enterprise.base.data.LoginParam;
import com.ali.user.enterprise.base.data.LoginReturnData;
import com.ali.user.enterprise.base.info.AppInfo;
import com.ali.user.enterprise.base.provider.DataProviderFactory;
import com.ali.user.enterprise.base.rpc.DingWrapper;
import com.ali.user.enterprise.base.rpc.model.RpcRequest;
import com.ali.user.enterprise.base.rpc.model.RpcRequestCallback;
import com.ali.user.enterprise.base.storage.SecurityGuardManagerWraper;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;

public class DingLoginBusiness {

    public static final String TAG = "login.AutoLoginBusiness";

    public void directLogin(RpcRequestCallback callback){
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        RpcRequest rpcRequest = new RpcRequest();
        DingLoginRequest loginRequest = new DingLoginRequest();

        // Relies on the provider that Login.init registered with DataProviderFactory.
        loginRequest.appName = DataProviderFactory.getDataProvider().getAppkey();
        loginRequest.sdkVersion = AppInfo.getInstance().getSdkVersion();
        loginRequest.umidToken = AppInfo.getInstance().getUmidToken();
        loginRequest.site = DataProviderFactory.getDataProvider().getSite();
        loginRequest.utdid = AppInfo.getInstance().getUtdid();

        rpcRequest.addParam("tokenInfo", JsonUtils.toJSONString(loginRequest));
        // Risk-control data is rebuilt on every call rather than cached.
        rpcRequest.addParam("riskControlInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));

        Map<String, String> extInfo = new HashMap<>();
        // Login's getters return empty strings when no session exists, so ext then carries empty
        // values rather than missing keys.
        try{
            extInfo.put("deviceName", Build.MODEL);
            extInfo.put("userId", Login.getUserId());
            extInfo.put("biz_type", Login.getBizType());
            extInfo.put("corpId", Login.getCorpId());
            // The scene is fixed for this path, while doLogin takes it from loginParam.
            extInfo.put("invoke_scene", "ding_directLogin");
        }catch (Exception e){
            e.printStackTrace();
        }

        rpcRequest.addParam("ext", JsonUtils.toJSONString(extInfo));

        DingWrapper.getInstance().post(rpcRequest, LoginReturnData.class, callback);
    }

    public void doLogin(LoginParam loginParam, RpcRequestCallback callback){
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        RpcRequest rpcRequest = new RpcRequest();
        DingLoginRequest loginRequest = new DingLoginRequest();

        loginRequest.appName = DataProviderFactory.getDataProvider().getAppkey();
        loginRequest.sdkVersion = AppInfo.getInstance().getSdkVersion();
        loginRequest.umidToken = AppInfo.getInstance().getUmidToken();
        loginRequest.site = DataProviderFactory.getDataProvider().getSite();
        loginRequest.utdid = AppInfo.getInstance().getUtdid();

        rpcRequest.addParam("tokenInfo", JsonUtils.toJSONString(loginRequest));
        rpcRequest.addParam("riskControlInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));

        Map<String, String> extInfo = new HashMap<>();
        try{
            extInfo.put("deviceName", Build.MODEL);
        }catch (Exception e){
            e.printStackTrace();
        }

        // With a null loginParam, ext carries only deviceName; null fields inside a non-null
        // loginParam are still put as map entries.
        if (loginParam != null ){
            extInfo.put("biz_type", loginParam.biz_type);
            extInfo.put("corpId", loginParam.corpId);
            extInfo.put("invoke_scene", loginParam.invoke_scene);
            extInfo.put("userId", loginParam.userId);
        }

        // ext is serialised after all entries are added, so the values from loginParam are
        // included.
        rpcRequest.addParam("ext", JsonUtils.toJSONString(extInfo));

        DingWrapper.getInstance().post(rpcRequest, LoginReturnData.class, callback);
    }
}
