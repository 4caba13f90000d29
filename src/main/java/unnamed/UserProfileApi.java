package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * Every operation except reset is asynchronous. Results and failures arrive only through the
 * DataCallback3 argument; nothing is returned.
 */
public interface UserProfileApi {
    void checkFlag(String str, DataCallback3<Boolean> callback);

    void createRecord(String str, String str2, String str3, long j, String str4, DataCallback3<UserProfileExtensionObject> callback);

    /**
     * Takes two callbacks: one receives the IdentifyResult, the other the resulting
     * UserProfileExtensionObject.
     */
    void createRecordWithCard(String str, String str2, String str3, String str4, String str5, DataCallback3<IdentifyResult> identifyCallback, DataCallback3<UserProfileExtensionObject> callback);

    void createRecordWithFlag(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, boolean z, DataCallback3<UserProfileExtensionObject> callback);

    void createRecordWithList(String str, String str2, String str3, List<String> list, String str4, DataCallback3<UserProfileExtensionObject> callback);

    void createRecordWithNote(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, boolean z, String str9, DataCallback3<UserProfileExtensionObject> callback);

    void createRecordWithTag(String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean z, String str8, DataCallback3<UserProfileExtensionObject> callback);

    void fetchDetail(String str, String str2, DataCallback3<UserListModel> callback);

    void loadPageList(String str, int i, int i2, DataCallback3<String> callback);

    /**
     * The only method without a callback, so there is no completion or error signal.
     */
    void reset();

    void loginWithIdentifyResult(String str, IdentifyResult identifyResult, DataCallback3<UserProfileExtensionObject> callback);

    /**
     * The Void callback signals completion or failure only, with no value.
     */
    void setStatus(String str, String str2, int i, DataCallback3<Void> callback);

    void submitForm(String str, String str2, SecureModel secureModel, DataCallback3<String> callback);
}
