/*
 * Declares the calls the app makes to the sign-in back end: checking phones, faces and
 * verification codes, the many ways of logging in, logout and account binding. Every method
 * returns nothing and hands its outcome to a callback instead. Many of the login variants deliver
 * an IdentifyResult through ApiCallback2, and most of them also take a SecureModel alongside their
 * own inputs.
 */
package com.alibaba.android.dingtalk.userbase.service;

import unnamed.FaceIdInitResponse;
import unnamed.FaceIdResponse;


import java.util.List;
import java.util.Map;
import unnamed.CheckPhoneRequest;
import unnamed.PhoneCheckResponse;
import unnamed.UpstreamTokenResponse;
import unnamed.FaceLoginModel;
import unnamed.IdentifyResult;
import unnamed.SecureModel;
import unnamed.SmsLoginRequest;
import unnamed.MailLoginModel;
import unnamed.AlipayConfirmRequest;

import unnamed.ApiCallback2;
import unnamed.LoginExtension;
import unnamed.LogoutModel;

/** The sign-in back end's face-login service. */
public interface LoginIService {
    /**
     * The callback is typed only as Object, so the interface does not fix what it must implement.
     * faceIdLogin and loginByMailToken do the same.
     */
    void checkFaceId(String mobile, int type, int scene, Object callback);

    void checkVerifyCode(String key, String key2, int value, ApiCallback2<?> callback);

    void faceIdLogin(String key, String key2, String key3, String key4, String key5, LoginExtension loginExtension, String key6, Object callback);

    void getAuthSign(String key, int value, ApiCallback2<?> callback);

    /** Checks a third-party account (its open id and access token) with the app key and device facts; the callback hears the result. */
    void verifyThirdPartyAccount(String openId, String accessToken, String appKey, String simulator, unnamed.ThirdPartyParams params,
            SecureModel secureModel, ApiCallback2<?> callback);

    /**
     * The callback is typed Void, so a successful logout carries no value.
     */
    void logout(LogoutModel logoutModel, ApiCallback2<Void> apiCallback2);

    void needInit(String key, ApiCallback2<?> callback);

    void sendVerifyCode(String key, int value, int value2, ApiCallback2<?> callback);

    void showUsersForVerify(String key, String key2, ApiCallback2<?> callback);

    /**
     * The interface fixes only the types and order of the map and key arguments, so callers must
     * keep that order exactly.
     */
    void login(Map<String,String> map, String key, String key2, String key3, String key4, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    void tokenLogin(Map<String,String> map, String key, String key2, String key3, String key4, String key5, SecureModel secureModel, String key6, ApiCallback2<IdentifyResult> callback);

    void loginByTempToken(Map<String,String> map, String key, String key2, long value, String key3, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    void loginBySelectUser(Map<String,String> map, String key, String key2, String key3, List<String> list, String key4, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    /**
     * The outcome arrives as a String rather than an IdentifyResult.
     */
    void reportForLost(String key, String key2, SecureModel secureModel, Map<String,String> map, ApiCallback2<String> callback);

    void checkPhoneNumber(CheckPhoneRequest request, ApiCallback2<PhoneCheckResponse> callback);

    /**
     * UpstreamTokenObject.fromIdl turns the response into the text to send, the number to send it
     * to and its expiry. A null expiry becomes 0, which isValid reads as never expiring.
     */
    void getUpstreamToken(String key, ApiCallback2<UpstreamTokenResponse> callback);

    void loginByFaceIdV2(FaceLoginModel faceLoginModel, SecureModel secureModel, ApiCallback2<IdentifyResult> apiCallback2);

    void tokenLoginByThirdParty(String key, String key2, String key3, String key4, String key5, String key6, SecureModel secureModel, ApiCallback2<?> callback);

    void loginByMailToken(String key, String key2, String key3, String key4, String key5, SecureModel secureModel, Object callback);

    /**
     * The callback receives a FaceIdInitResponse; getFaceId below delivers a FaceIdResponse
     * instead.
     */
    void faceIdInit(String key, String key2, int value, int value2, ApiCallback2<FaceIdInitResponse> apiCallback2);

    void getFaceId(ApiCallback2<FaceIdResponse> apiCallback2);

    void loginBySmsV2(SmsLoginRequest request, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    /**
     * Sends the mobile and upstreamCode with the app key, the collected data and the SecureModel.
     * The result comes back as an IdentifyResult, like the other login variants.
     */
    void upstreamTokenLogin(Map<String,String> map, String mobile, String upstreamCode, String appKey, String collectedData, SecureModel secureModel, String key, ApiCallback2<IdentifyResult> callback);

    void loginByUic(Map<String,String> map, String platform, String authCode, String key, String token, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    void loginByAlipayV2Confirm(AlipayConfirmRequest request, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    void loginByMailV2(MailLoginModel mailLoginModel, SecureModel secureModel, ApiCallback2<IdentifyResult> callback);

    /**
     * The interface gives no meaning to the Integer status that the callback receives.
     */
    void queryMobileStatus(String mobile, ApiCallback2<Integer> callback);

    void bindAlipay(String authCode, ApiCallback2<?> callback);
}
