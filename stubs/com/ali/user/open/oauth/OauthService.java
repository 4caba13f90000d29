// Stand-in for the member SDK's OauthService: authorisation by a third-party account.
package com.ali.user.open.oauth;

import android.app.Activity;
import android.content.Context;

public interface OauthService {

    void oauth(Activity activity, String platform, OauthCallback callback);

    void logout(Context context, String platform);
}
