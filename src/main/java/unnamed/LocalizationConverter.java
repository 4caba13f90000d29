package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** Turns a loaded profile's texts into the user's language; the account keeps the one in use, if any. */
public interface LocalizationConverter {
    void convert(UserProfileExtensionObject profile);
}
