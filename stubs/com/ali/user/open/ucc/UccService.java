// Stand-in for the member SDK's UccService: binds the app's account to another site's account.
package com.ali.user.open.ucc;

import android.app.Activity;

import java.util.Map;

public interface UccService {

    void setUccDataProvider(UccDataProvider provider);

    void bind(Activity activity, String userToken, String site, UccCallback callback);

    void unbind(String site, UccCallback callback);

    void trustLogin(Activity activity, String sessionInfo, Map<String, String> params, UccCallback callback);
}
