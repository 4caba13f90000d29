package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * Every operation except reset is asynchronous. Results and failures arrive only through the
 * AsyncCallback argument; nothing is returned.
 */
public interface UserProfileApi {
    void checkFlag(String str, AsyncCallback<Boolean> callback);

    void createRecord(String str, String str2, String str3, long j, String str4, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * Takes two callbacks: one receives the IdentifyResult, the other the resulting
     * UserProfileExtensionObject.
     */
    void createRecordWithCard(String str, String str2, String str3, String str4, String str5, AsyncCallback<IdentifyResult> identifyCallback, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithFlag(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, boolean z, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithList(String str, String str2, String str3, List<String> list, String str4, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithNote(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, boolean z, String str9, AsyncCallback<UserProfileExtensionObject> callback);

    void createRecordWithTag(String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean z, String str8, AsyncCallback<UserProfileExtensionObject> callback);

    void fetchDetail(String str, String str2, AsyncCallback<UserListModel> callback);

    void loadPageList(String str, int i, int i2, AsyncCallback<String> callback);

    /**
     * The only method without a callback, so there is no completion or error signal.
     */
    void reset();

    void loginWithIdentifyResult(String str, IdentifyResult identifyResult, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * The Void callback signals completion or failure only, with no value.
     */
    void setStatus(String str, String str2, int i, AsyncCallback<Void> callback);

    void submitForm(String str, String str2, SecureModel secureModel, AsyncCallback<String> callback);
}
