/*
 * Declares account and profile operations: creating records from several credential combinations,
 * checking a flag, fetching details and page lists, setting a status, submitting a form and
 * logging in with an identify result.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * Every operation except reset is asynchronous. Results and failures arrive only through the
 * AsyncCallback argument; nothing is returned.
 */
public interface UserProfileApi {
    void checkFlag(String mobile, AsyncCallback<Boolean> callback);

    void createRecord(String username, String tempToken, String appKey, long uid, String str4, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * Reports through two separately typed callbacks, one carrying an IdentifyResult and one the
     * profile extension object; loginWithIdentifyResult takes an IdentifyResult of the same type.
     */
    void createRecordWithCard(String statisticId, String username, String password, String appKey, String alilangToken, AsyncCallback<IdentifyResult> identifyCallback, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithFlag(String statisticId, String thirdPartyUserId, String username, String password, String appKey, String token, String alilangToken, String tmpCode, boolean isDeviceSecurity, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithList(String mobile, String tempCode, String verifyCatId, List<String> list, String simulatorToken, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * Same arguments as createRecordWithFlag, plus a trailing entrance string.
     */
    void createRecordWithNote(String statisticId, String thirdPartyUserId, String username, String password, String appKey, String token, String alilangToken, String tmpCode, boolean isDeviceSecurity, String entrance, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * Like createRecordWithNote, but without thirdPartyUserId and with tempCode in place of
     * tmpCode.
     */
    void createRecordWithTag(String statisticId, String username, String password, String appKey, String token, String alilangToken, String tempCode, boolean isDeviceSecurity, String entrance, AsyncCallback<UserProfileExtensionObject> callback);

    void fetchDetail(String mobile, String tempCode, AsyncCallback<UserListModel> callback);

    /**
     * bizType and viaType are plain ints, and the result arrives as a string.
     */
    void loadPageList(String mobile, int bizType, int viaType, AsyncCallback<String> callback);

    void reset();

    void loginWithIdentifyResult(String username, IdentifyResult identifyResult, AsyncCallback<UserProfileExtensionObject> callback);

    void setStatus(String mobile, String smsCode, int bizType, AsyncCallback<Void> callback);

    void submitForm(String mobile, String password, SecureModel secureModel, AsyncCallback<String> callback);
}
